/*
 * Keeps typed references to the fourteen required views of the join_ad__flow_large_image_impl
 * layout, whose root is a LinearLayout. Either inflate overload reads the layout without attaching
 * it through the inflater, optionally adds it to the parent, and passes the root to bind. bind
 * looks up each child id in a fixed order. It either builds the binding with all of them or throws
 * naming the first id it could not find, so a binding instance never holds an absent view. Callers
 * reach the root through getRoot and the children through the public final fields.
 */
package cn.callalin.joinad.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.callalin.android.sdk.priv.logic.content.MultiContentLayout;
import cn.callalin.join.priv.core.advert.utils.ui.MaxHeightFrameLayout;
import cn.callalin.joinad.core.R;

public final class JoinAdFlowLargeImageImplBinding implements ViewBinding {
  /**
   * Kept private and only returned by getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final FrameLayout joinAdCouponContainer;

  @NonNull
  public final RelativeLayout joinAdIdsAdThirdBindArea;

  @NonNull
  public final ImageView joinAdIdsComponentClose;

  @NonNull
  public final LinearLayout joinAdIdsComponentCtaRoot;

  @NonNull
  public final TextView joinAdIdsComponentCtaText;

  @NonNull
  public final TextView joinAdIdsComponentDislike;

  @NonNull
  public final MultiContentLayout joinAdIdsMultiContentContainer;

  @NonNull
  public final FrameLayout joinAdIdsThirdContainer;

  /**
   * Declared as MaxHeightFrameLayout, so the view under this id in the layout must be that class
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaxHeightFrameLayout joinAdIdsThirdContentContainer;

  @NonNull
  public final TextView label;

  @NonNull
  public final FrameLayout link;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout topLayout;

  private JoinAdFlowLargeImageImplBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull FrameLayout joinAdCouponContainer,
      @NonNull RelativeLayout joinAdIdsAdThirdBindArea, @NonNull ImageView joinAdIdsComponentClose,
      @NonNull LinearLayout joinAdIdsComponentCtaRoot, @NonNull TextView joinAdIdsComponentCtaText,
      @NonNull TextView joinAdIdsComponentDislike,
      @NonNull MultiContentLayout joinAdIdsMultiContentContainer,
      @NonNull FrameLayout joinAdIdsThirdContainer,
      @NonNull MaxHeightFrameLayout joinAdIdsThirdContentContainer, @NonNull TextView label,
      @NonNull FrameLayout link, @NonNull TextView title, @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.description = description;
    this.joinAdCouponContainer = joinAdCouponContainer;
    this.joinAdIdsAdThirdBindArea = joinAdIdsAdThirdBindArea;
    this.joinAdIdsComponentClose = joinAdIdsComponentClose;
    this.joinAdIdsComponentCtaRoot = joinAdIdsComponentCtaRoot;
    this.joinAdIdsComponentCtaText = joinAdIdsComponentCtaText;
    this.joinAdIdsComponentDislike = joinAdIdsComponentDislike;
    this.joinAdIdsMultiContentContainer = joinAdIdsMultiContentContainer;
    this.joinAdIdsThirdContainer = joinAdIdsThirdContainer;
    this.joinAdIdsThirdContentContainer = joinAdIdsThirdContentContainer;
    this.label = label;
    this.link = link;
    this.title = title;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinAdFlowLargeImageImplBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment: the root comes back detached, with
    // no container to resolve its layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinAdFlowLargeImageImplBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is wanted, so inflate returns the layout's own
    // root rather than the parent, which is what bind needs; the parent still supplies layout
    // params. With attachToParent true, parent must be non-null because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.join_ad__flow_large_image_impl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinAdFlowLargeImageImplBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Labeled block: every failed lookup breaks out of it with id still set to that lookup's id,
    // skipping the constructor call. For example, if label and link are both absent, the break at
    // label fires first and the error names label.
    missingId: {
      id = R.id.description;
      // findChildViewById returns whatever type the variable expects. If the view under an id is
      // of another class, the assignment throws ClassCastException before the null check is
      // reached.
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.join_ad__coupon_container;
      FrameLayout joinAdCouponContainer = ViewBindings.findChildViewById(rootView, id);
      if (joinAdCouponContainer == null) {
        break missingId;
      }

      id = R.id.join_ad__ids_ad_third_bind_area;
      RelativeLayout joinAdIdsAdThirdBindArea = ViewBindings.findChildViewById(rootView, id);
      if (joinAdIdsAdThirdBindArea == null) {
        break missingId;
      }

      id = R.id.join_ad__ids_component_close;
      ImageView joinAdIdsComponentClose = ViewBindings.findChildViewById(rootView, id);
      if (joinAdIdsComponentClose == null) {
        break missingId;
      }

      id = R.id.join_ad__ids_component_cta_root;
      LinearLayout joinAdIdsComponentCtaRoot = ViewBindings.findChildViewById(rootView, id);
      if (joinAdIdsComponentCtaRoot == null) {
        break missingId;
      }

      id = R.id.join_ad__ids_component_cta_text;
      TextView joinAdIdsComponentCtaText = ViewBindings.findChildViewById(rootView, id);
      if (joinAdIdsComponentCtaText == null) {
        break missingId;
      }

      id = R.id.join_ad__ids_component_dislike;
      TextView joinAdIdsComponentDislike = ViewBindings.findChildViewById(rootView, id);
      if (joinAdIdsComponentDislike == null) {
        break missingId;
      }

      id = R.id.join_ad__ids_multi_content_container;
      MultiContentLayout joinAdIdsMultiContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (joinAdIdsMultiContentContainer == null) {
        break missingId;
      }

      id = R.id.join_ad__ids_third_container;
      FrameLayout joinAdIdsThirdContainer = ViewBindings.findChildViewById(rootView, id);
      if (joinAdIdsThirdContainer == null) {
        break missingId;
      }

      id = R.id.join_ad__ids_third_content_container;
      MaxHeightFrameLayout joinAdIdsThirdContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (joinAdIdsThirdContentContainer == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.link;
      FrameLayout link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast requires the bound root to be a
      // LinearLayout.
      return new JoinAdFlowLargeImageImplBinding((LinearLayout) rootView, description,
          joinAdCouponContainer, joinAdIdsAdThirdBindArea, joinAdIdsComponentClose,
          joinAdIdsComponentCtaRoot, joinAdIdsComponentCtaText, joinAdIdsComponentDislike,
          joinAdIdsMultiContentContainer, joinAdIdsThirdContainer, joinAdIdsThirdContentContainer,
          label, link, title, topLayout);
    }
    // Runs only after a break; getResourceName turns the failed id into its package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
