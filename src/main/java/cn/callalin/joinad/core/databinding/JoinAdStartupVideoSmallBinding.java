/*
 * Binds the views of the small startup video ad layout to typed fields. It follows the same path
 * as the large variant: either inflate overload inflates the layout resource and passes its root
 * to bind. bind resolves each required child in a fixed order, binds the coupon and close
 * sub-trees through their own bind methods, and throws a NullPointerException naming the first
 * missing id. Unlike the large variant, it requires no TextureVideoView; video goes only through
 * the PlayerView.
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
import cn.callalin.join.priv.core.advert.utils.ui.CTARelativeLayout;
import cn.callalin.join.priv.core.advert.utils.ui.RedPacketView;
import cn.callalin.joinad.core.R;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Every instance is built by bind, so a successfully returned binding always has all of its fields
 * non-null.
 */
public final class JoinAdStartupVideoSmallBinding implements ViewBinding {
  /**
   * bind casts the passed root to CTARelativeLayout, so the layout must have that class at its
   * top.
   */
  @NonNull
  private final CTARelativeLayout rootView;

  /**
   * Child binding for the coupon sub-tree; its views are validated inside
   * JoinAdStartupCouponBinding.bind while this binding is being built.
   */
  @NonNull
  public final JoinAdStartupCouponBinding adsdkCouponContainer;

  @NonNull
  public final TextView adsdkIdsCtaLabelFloat;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final View bottomShadow;

  /**
   * Child binding for the close sub-tree, created from the view with id closeLayout.
   */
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
   * Refers to the root itself, not to a child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final CTARelativeLayout joinAdIdsCtaLayout;

  @NonNull
  public final RedPacketView redPacketView;

  @NonNull
  public final RelativeLayout topContainer;

  /**
   * The only video surface this layout binds.
   */
  @NonNull
  public final PlayerView videoView;

  /**
   * Only bind calls this, once all views have been found.
   */
  private JoinAdStartupVideoSmallBinding(@NonNull CTARelativeLayout rootView,
      @NonNull JoinAdStartupCouponBinding adsdkCouponContainer,
      @NonNull TextView adsdkIdsCtaLabelFloat, @NonNull FrameLayout bottomContainer,
      @NonNull View bottomShadow, @NonNull JoinAdStartupCloseBinding closeLayout,
      @NonNull FrameLayout ctaContainer, @NonNull AdImageView imageBottomView,
      @NonNull AdImageView imageView, @NonNull RelativeLayout joinAdIdsAdClickArea,
      @NonNull TextView joinAdIdsCtaLabelBottom, @NonNull CTARelativeLayout joinAdIdsCtaLayout,
      @NonNull RedPacketView redPacketView, @NonNull RelativeLayout topContainer,
      @NonNull PlayerView videoView) {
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
    this.topContainer = topContainer;
    this.videoView = videoView;
  }

  /**
   * Gives the root back as a CTARelativeLayout rather than a plain View.
   */
  @Override
  @NonNull
  public CTARelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the inflated root is detached and receives no layout params from a
   * container.
   */
  @NonNull
  public static JoinAdStartupVideoSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, since parent.addView is called on it.
   */
  @NonNull
  public static JoinAdStartupVideoSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so it returns the layout root itself, which is what
    // bind expects; attaching, when requested, happens on the next lines.
    View root = inflater.inflate(R.layout.join_ad__startup_video_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView and throws on the first one that is missing.
   */
  @NonNull
  public static JoinAdStartupVideoSmallBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block with its id held in `id`.
    int id;
    // id is assigned before each lookup, so a break leaves it holding the id of the view that was
    // not found. Lookups stop at the first failure, so only that id is reported.
    missingId: {
      id = R.id.adsdk__coupon_container;
      View adsdkCouponContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsdkCouponContainer == null) {
        break missingId;
      }
      // A missing view inside the coupon sub-tree throws from the nested bind here, before the
      // remaining views of this layout are looked up.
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
      // Validates the close sub-tree at this point in the order, with the same early-throw
      // behaviour as the coupon binding.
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

      // Takes the root directly instead of searching for a child; the cast fails with
      // ClassCastException if the root is another class.
      CTARelativeLayout joinAdIdsCtaLayout = (CTARelativeLayout) rootView;

      id = R.id.redPacketView;
      RedPacketView redPacketView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketView == null) {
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

      // Reached only when all lookups succeeded.
      return new JoinAdStartupVideoSmallBinding((CTARelativeLayout) rootView,
          binding_adsdkCouponContainer, adsdkIdsCtaLabelFloat, bottomContainer, bottomShadow,
          binding_closeLayout, ctaContainer, imageBottomView, imageView, joinAdIdsAdClickArea,
          joinAdIdsCtaLabelBottom, joinAdIdsCtaLayout, redPacketView, topContainer, videoView);
    }
    // Only after a break: getResourceName converts the int id into its full resource name, for
    // example one ending in id/topContainer when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
