/*
 * Holds typed references to the five required child views of the join_ad__flow_bbx_impl layout,
 * whose root is a RelativeLayout. inflate reads the layout and passes its root to bind. bind looks
 * up each child id in a fixed order and returns a binding only when all five are found; otherwise
 * it throws with the name of the first id it could not find.
 */
package cn.callalin.joinad.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.callalin.android.sdk.priv.logic.content.MultiContentLayout;
import cn.callalin.joinad.core.R;

public final class JoinAdFlowBbxImplBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view object that was passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final FrameLayout joinAdCouponContainer;

  @NonNull
  public final MultiContentLayout joinAdIdsMultiContentContainer;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView title;

  private JoinAdFlowBbxImplBinding(@NonNull RelativeLayout rootView, @NonNull TextView description,
      @NonNull FrameLayout joinAdCouponContainer,
      @NonNull MultiContentLayout joinAdIdsMultiContentContainer, @NonNull TextView label,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.joinAdCouponContainer = joinAdCouponContainer;
    this.joinAdIdsMultiContentContainer = joinAdIdsMultiContentContainer;
    this.label = label;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinAdFlowBbxImplBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must place getRoot in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinAdFlowBbxImplBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root rather than the parent.
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.join_ad__flow_bbx_impl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinAdFlowBbxImplBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id still set to that view's id. For example, if
    // description and title are both absent, description is reported because it is checked first.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.join_ad__coupon_container;
      FrameLayout joinAdCouponContainer = ViewBindings.findChildViewById(rootView, id);
      if (joinAdCouponContainer == null) {
        break missingId;
      }

      id = R.id.join_ad__ids_multi_content_container;
      MultiContentLayout joinAdIdsMultiContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (joinAdIdsMultiContentContainer == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five views were found; the cast throws ClassCastException if the
      // bound root is not a RelativeLayout.
      return new JoinAdFlowBbxImplBinding((RelativeLayout) rootView, description,
          joinAdCouponContainer, joinAdIdsMultiContentContainer, label, title);
    }
    // Only reached through a break, never after the return; getResourceName gives the
    // package:type/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
