/*
 * Binds the views of the large startup video ad layout to typed fields, so callers reach them
 * without repeated lookups. Both inflate overloads create the layout from its resource and pass
 * the resulting tree to bind. bind looks up each required child by id in a fixed order and wraps
 * the coupon and close sub-trees in their own binding objects. It throws a NullPointerException
 * naming the first id it cannot find, and otherwise stores everything through the private
 * constructor, so each field is set once and is non-null afterwards.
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

import cn.callalin.android.sdk.advert.view.AdImageView;
import cn.callalin.android.sdk.priv.item.startup.TextureVideoView;
import cn.callalin.join.priv.core.advert.utils.ui.CTARelativeLayout;
import cn.callalin.join.priv.core.advert.utils.ui.RedPacketView;
import cn.callalin.joinad.core.R;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Holds one reference per required view; instances come only from bind, either directly or through
 * inflate.
 */
public final class JoinAdStartupVideoLargeBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the given root to CTARelativeLayout,
   * so a layout with a different root class fails there with a ClassCastException.
   */
  @NonNull
  private final CTARelativeLayout rootView;

  /**
   * Nested binding that bind builds from the child with id adsdk__coupon_container, so that
   * sub-tree's children are resolved together with this layout's.
   */
  @NonNull
  public final JoinAdStartupCouponBinding adsdkCouponContainer;

  @NonNull
  public final TextView adsdkIdsCtaLabelFloat;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final View bottomShadow;

  @NonNull
  public final JoinAdStartupCloseBinding closeLayout;

  @NonNull
  public final FrameLayout ctaContainer;

  @NonNull
  public final AdImageView imageBottomView;

  @NonNull
  public final AdImageView imageView;

  @NonNull
  public final RelativeLayout joinAdIdsAdClickArea;

  @NonNull
  public final TextView joinAdIdsCtaLabelBottom;

  /**
   * Not a separate child: bind assigns the root view itself here, so this field and getRoot return
   * the same object.
   */
  @NonNull
  public final CTARelativeLayout joinAdIdsCtaLayout;

  @NonNull
  public final RedPacketView redPacketView;

  /**
   * Held alongside videoView below: this layout requires both a TextureVideoView and a PlayerView,
   * while the small variant binds only the PlayerView.
   */
  @NonNull
  public final TextureVideoView texture;

  @NonNull
  public final RelativeLayout topContainer;

  @NonNull
  public final PlayerView videoView;

  /**
   * Reached only from bind, after every argument has been checked for null.
   */
  private JoinAdStartupVideoLargeBinding(@NonNull CTARelativeLayout rootView,
      @NonNull JoinAdStartupCouponBinding adsdkCouponContainer,
      @NonNull TextView adsdkIdsCtaLabelFloat, @NonNull FrameLayout bottomContainer,
      @NonNull View bottomShadow, @NonNull JoinAdStartupCloseBinding closeLayout,
      @NonNull FrameLayout ctaContainer, @NonNull AdImageView imageBottomView,
      @NonNull AdImageView imageView, @NonNull RelativeLayout joinAdIdsAdClickArea,
      @NonNull TextView joinAdIdsCtaLabelBottom, @NonNull CTARelativeLayout joinAdIdsCtaLayout,
      @NonNull RedPacketView redPacketView, @NonNull TextureVideoView texture,
      @NonNull RelativeLayout topContainer, @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.adsdkCouponContainer = adsdkCouponContainer;
    this.adsdkIdsCtaLabelFloat = adsdkIdsCtaLabelFloat;
    this.bottomContainer = bottomContainer;
    this.bottomShadow = bottomShadow;
    this.closeLayout = closeLayout;
    this.ctaContainer = ctaContainer;
    this.imageBottomView = imageBottomView;
    this.imageView = imageView;
    this.joinAdIdsAdClickArea = joinAdIdsAdClickArea;
    this.joinAdIdsCtaLabelBottom = joinAdIdsCtaLabelBottom;
    this.joinAdIdsCtaLayout = joinAdIdsCtaLayout;
    this.redPacketView = redPacketView;
    this.texture = texture;
    this.topContainer = topContainer;
    this.videoView = videoView;
  }

  /**
   * Returns the root as its concrete layout type, so callers need no cast.
   */
  @Override
  @NonNull
  public CTARelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static JoinAdStartupVideoLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because the root is then
   * added with parent.addView.
   */
  @NonNull
  public static JoinAdStartupVideoLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout params come from it, but never lets the inflater attach.
    // With attaching, inflate would return the parent rather than the layout root, so attaching is
    // done below and bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.join_ad__startup_video_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required child of rootView and returns a binding holding them, or throws if any
   * is absent.
   */
  @NonNull
  public static JoinAdStartupVideoLargeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block with its id held in `id`.
    int id;
    // Each step stores its id before the lookup and breaks out of this labelled block on null, so
    // the code after the block knows which view was missing. Only the first missing id in this
    // order is reported: if both closeLayout and videoView are absent, the message names
    // closeLayout.
    missingId: {
      id = R.id.adsdk__coupon_container;
      View adsdkCouponContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsdkCouponContainer == null) {
        break missingId;
      }
      // Binding the nested layout here means a missing child inside the coupon sub-tree throws
      // from JoinAdStartupCouponBinding.bind before any later view of this layout is checked.
      JoinAdStartupCouponBinding binding_adsdkCouponContainer = JoinAdStartupCouponBinding.bind(adsdkCouponContainer);

      id = R.id.adsdk__ids_cta_label_float;
      TextView adsdkIdsCtaLabelFloat = ViewBindings.findChildViewById(rootView, id);
      if (adsdkIdsCtaLabelFloat == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottomShadow;
      View bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      id = R.id.closeLayout;
      View closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }
      // As with the coupon, the close sub-tree's required children are checked at this point,
      // between this layout's own lookups.
      JoinAdStartupCloseBinding binding_closeLayout = JoinAdStartupCloseBinding.bind(closeLayout);

      id = R.id.ctaContainer;
      FrameLayout ctaContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctaContainer == null) {
        break missingId;
      }

      id = R.id.imageBottomView;
      AdImageView imageBottomView = ViewBindings.findChildViewById(rootView, id);
      if (imageBottomView == null) {
        break missingId;
      }

      id = R.id.imageView;
      AdImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.join_ad__ids_ad_click_area;
      RelativeLayout joinAdIdsAdClickArea = ViewBindings.findChildViewById(rootView, id);
      if (joinAdIdsAdClickArea == null) {
        break missingId;
      }

      id = R.id.join_ad__ids_cta_label_bottom;
      TextView joinAdIdsCtaLabelBottom = ViewBindings.findChildViewById(rootView, id);
      if (joinAdIdsCtaLabelBottom == null) {
        break missingId;
      }

      // The CTA layout is the root itself, so no lookup or null check is needed; the cast throws
      // ClassCastException if rootView is not a CTARelativeLayout.
      CTARelativeLayout joinAdIdsCtaLayout = (CTARelativeLayout) rootView;

      id = R.id.redPacketView;
      RedPacketView redPacketView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketView == null) {
        break missingId;
      }

      id = R.id.texture;
      TextureVideoView texture = ViewBindings.findChildViewById(rootView, id);
      if (texture == null) {
        break missingId;
      }

      id = R.id.topContainer;
      RelativeLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.videoView;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the root is cast again for the private
      // rootView field.
      return new JoinAdStartupVideoLargeBinding((CTARelativeLayout) rootView,
          binding_adsdkCouponContainer, adsdkIdsCtaLabelFloat, bottomContainer, bottomShadow,
          binding_closeLayout, ctaContainer, imageBottomView, imageView, joinAdIdsAdClickArea,
          joinAdIdsCtaLabelBottom, joinAdIdsCtaLayout, redPacketView, texture, topContainer,
          videoView);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the message, for example a name ending in id/videoView.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the NonNull return contract instead of handing back a partly bound result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
