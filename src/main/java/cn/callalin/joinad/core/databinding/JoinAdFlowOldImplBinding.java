/*
 * Gives typed access to the eleven required child views of the join_ad__flow_old_impl layout,
 * rooted at a RelativeLayout. The inflate overloads read that layout and pass its root to bind.
 * bind resolves every child id in a fixed order, constructing the binding only when all are
 * present and otherwise throwing with the name of the first id not found. Once built, every field
 * refers to a view inside the tree returned by getRoot.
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

import cn.callalin.android.sdk.advert.view.AdImageView;
import cn.callalin.android.sdk.priv.logic.content.MultiContentLayout;
import cn.callalin.joinad.core.R;

public final class JoinAdFlowOldImplBinding implements ViewBinding {
  /**
   * The same view object passed to bind, returned by getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdImageView avatar;

  @NonNull
  public final AdImageView avatarCover;

  @NonNull
  public final TextView description;

  /**
   * Typed as plain View, so any view class under this id satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout joinAdCouponContainer;

  @NonNull
  public final ImageView joinAdIdsComponentClose;

  @NonNull
  public final TextView joinAdIdsComponentDislike;

  @NonNull
  public final MultiContentLayout joinAdIdsMultiContentContainer;

  /**
   * Typed as LinearLayout here, so the view with this id in this layout must be a LinearLayout or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout joinAdIdsThirdContainer;

  @NonNull
  public final FrameLayout joinAdIdsThirdContentContainer;

  @NonNull
  public final TextView title;

  private JoinAdFlowOldImplBinding(@NonNull RelativeLayout rootView, @NonNull AdImageView avatar,
      @NonNull AdImageView avatarCover, @NonNull TextView description, @NonNull View divider,
      @NonNull FrameLayout joinAdCouponContainer, @NonNull ImageView joinAdIdsComponentClose,
      @NonNull TextView joinAdIdsComponentDislike,
      @NonNull MultiContentLayout joinAdIdsMultiContentContainer,
      @NonNull LinearLayout joinAdIdsThirdContainer,
      @NonNull FrameLayout joinAdIdsThirdContentContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarCover = avatarCover;
    this.description = description;
    this.divider = divider;
    this.joinAdCouponContainer = joinAdCouponContainer;
    this.joinAdIdsComponentClose = joinAdIdsComponentClose;
    this.joinAdIdsComponentDislike = joinAdIdsComponentDislike;
    this.joinAdIdsMultiContentContainer = joinAdIdsMultiContentContainer;
    this.joinAdIdsThirdContainer = joinAdIdsThirdContainer;
    this.joinAdIdsThirdContentContainer = joinAdIdsThirdContentContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinAdFlowOldImplBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinAdFlowOldImplBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is this layout's root, which
    // bind needs. Attaching happens separately and requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.join_ad__flow_old_impl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinAdFlowOldImplBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The first failed lookup leaves the block with id still naming that view. For example, if
    // avatar_cover and title are both absent, the error reports avatar_cover, because it is
    // checked second and title last.
    missingId: {
      id = R.id.avatar;
      // Lookups start at avatar, so a tree lacking every one of these children reports avatar.
      AdImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_cover;
      AdImageView avatarCover = ViewBindings.findChildViewById(rootView, id);
      if (avatarCover == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.join_ad__coupon_container;
      FrameLayout joinAdCouponContainer = ViewBindings.findChildViewById(rootView, id);
      if (joinAdCouponContainer == null) {
        break missingId;
      }

      id = R.id.join_ad__ids_component_close;
      ImageView joinAdIdsComponentClose = ViewBindings.findChildViewById(rootView, id);
      if (joinAdIdsComponentClose == null) {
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
      LinearLayout joinAdIdsThirdContainer = ViewBindings.findChildViewById(rootView, id);
      if (joinAdIdsThirdContainer == null) {
        break missingId;
      }

      id = R.id.join_ad__ids_third_content_container;
      FrameLayout joinAdIdsThirdContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (joinAdIdsThirdContentContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All eleven lookups passed; the cast throws ClassCastException if the bound root is not a
      // RelativeLayout.
      return new JoinAdFlowOldImplBinding((RelativeLayout) rootView, avatar, avatarCover,
          description, divider, joinAdCouponContainer, joinAdIdsComponentClose,
          joinAdIdsComponentDislike, joinAdIdsMultiContentContainer, joinAdIdsThirdContainer,
          joinAdIdsThirdContentContainer, title);
    }
    // Reached only through a break; the id is resolved to its resource name, and the
    // NullPointerException signals that a required view is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
