/*
 * Wraps the startup ad layout so callers get every named child view as a typed, non-null field
 * instead of calling findViewById themselves. inflate builds the layout from
 * R.layout.join_ad__startup, optionally adds it to a parent, and hands the root to bind. bind
 * checks every required child in a fixed order, wraps the coupon and close sub-layouts in their
 * own bindings, and calls the private constructor only when all of them exist. If any child is
 * missing, bind throws and no binding object is produced.
 */
package cn.callalin.joinad.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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

public final class JoinAdStartupBinding implements ViewBinding {
  @NonNull
  private final CTARelativeLayout rootView;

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
  public final LinearLayout joinAdIdsAdClickArea;

  @NonNull
  public final TextView joinAdIdsCtaLabelBottom;

  @NonNull
  public final CTARelativeLayout joinAdIdsCtaLayout;

  @NonNull
  public final FrameLayout joinAdIdsThirdContainer;

  @NonNull
  public final RedPacketView redPacketView;

  @NonNull
  public final RelativeLayout styleContainer;

  private JoinAdStartupBinding(@NonNull CTARelativeLayout rootView,
      @NonNull JoinAdStartupCouponBinding adsdkCouponContainer,
      @NonNull TextView adsdkIdsCtaLabelFloat, @NonNull FrameLayout bottomContainer,
      @NonNull View bottomShadow, @NonNull JoinAdStartupCloseBinding closeLayout,
      @NonNull FrameLayout ctaContainer, @NonNull AdImageView imageBottomView,
      @NonNull AdImageView imageView, @NonNull LinearLayout joinAdIdsAdClickArea,
      @NonNull TextView joinAdIdsCtaLabelBottom, @NonNull CTARelativeLayout joinAdIdsCtaLayout,
      @NonNull FrameLayout joinAdIdsThirdContainer, @NonNull RedPacketView redPacketView,
      @NonNull RelativeLayout styleContainer) {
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
    this.joinAdIdsThirdContainer = joinAdIdsThirdContainer;
    this.redPacketView = redPacketView;
    this.styleContainer = styleContainer;
  }

  @Override
  @NonNull
  public CTARelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinAdStartupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing from which to build LayoutParams for the root's
    // layout attributes, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinAdStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams that fit it; attaching is always
    // left false here because an attaching inflate returns the parent, and bind needs the inflated
    // root.
    View root = inflater.inflate(R.layout.join_ad__startup, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinAdStartupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each required child is looked up in turn; the first null result leaves the block with id
    // still set to that child's id, and the code after the block builds the error from it.
    missingId: {
      id = R.id.adsdk__coupon_container;
      View adsdkCouponContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsdkCouponContainer == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups here, so a missing view inside the
      // coupon layout is reported by that binding with its own id.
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
      LinearLayout joinAdIdsAdClickArea = ViewBindings.findChildViewById(rootView, id);
      if (joinAdIdsAdClickArea == null) {
        break missingId;
      }

      id = R.id.join_ad__ids_cta_label_bottom;
      TextView joinAdIdsCtaLabelBottom = ViewBindings.findChildViewById(rootView, id);
      if (joinAdIdsCtaLabelBottom == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root is not a CTARelativeLayout, and it
      // fails before the later lookups run.
      CTARelativeLayout joinAdIdsCtaLayout = (CTARelativeLayout) rootView;

      id = R.id.join_ad__ids_third_container;
      FrameLayout joinAdIdsThirdContainer = ViewBindings.findChildViewById(rootView, id);
      if (joinAdIdsThirdContainer == null) {
        break missingId;
      }

      id = R.id.redPacketView;
      RedPacketView redPacketView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketView == null) {
        break missingId;
      }

      id = R.id.styleContainer;
      RelativeLayout styleContainer = ViewBindings.findChildViewById(rootView, id);
      if (styleContainer == null) {
        break missingId;
      }

      return new JoinAdStartupBinding((CTARelativeLayout) rootView, binding_adsdkCouponContainer,
          adsdkIdsCtaLabelFloat, bottomContainer, bottomShadow, binding_closeLayout, ctaContainer,
          imageBottomView, imageView, joinAdIdsAdClickArea, joinAdIdsCtaLabelBottom,
          joinAdIdsCtaLayout, joinAdIdsThirdContainer, redPacketView, styleContainer);
    }
    // getResourceName gives a name in "package:id/entry" form. For example, if only bottomShadow
    // is absent, the message ends in "id/bottomShadow". Because the checks run in order, when
    // several children are missing only the first one is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
