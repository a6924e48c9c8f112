/*
 * Binds the dialog-style startup ad layout, which has a title block, main and bottom images, a
 * label, and the same coupon and close sub-layouts as the full-screen startup binding. inflate
 * creates R.layout.join_ad__startup_dialog_image_text and passes the root to bind. bind looks up
 * each child in a fixed order, turns the two sub-layout views into their own bindings as it goes,
 * and builds the object only if nothing is missing. A missing child ends in an exception naming
 * its id.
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
import cn.callalin.joinad.core.R;

public final class JoinAdStartupDialogImageTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JoinAdStartupCouponBinding adsdkCouponContainer;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final JoinAdStartupCloseBinding closeLayout;

  @NonNull
  public final TextView dialogLabel;

  @NonNull
  public final AdImageView imageBottomView;

  @NonNull
  public final AdImageView imageView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final RelativeLayout topContainer;

  private JoinAdStartupDialogImageTextBinding(@NonNull LinearLayout rootView,
      @NonNull JoinAdStartupCouponBinding adsdkCouponContainer,
      @NonNull FrameLayout bottomContainer, @NonNull JoinAdStartupCloseBinding closeLayout,
      @NonNull TextView dialogLabel, @NonNull AdImageView imageBottomView,
      @NonNull AdImageView imageView, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull LinearLayout titleLayout, @NonNull RelativeLayout topContainer) {
    this.rootView = rootView;
    this.adsdkCouponContainer = adsdkCouponContainer;
    this.bottomContainer = bottomContainer;
    this.closeLayout = closeLayout;
    this.dialogLabel = dialogLabel;
    this.imageBottomView = imageBottomView;
    this.imageView = imageView;
    this.subtitle = subtitle;
    this.title = title;
    this.titleLayout = titleLayout;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinAdStartupDialogImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinAdStartupDialogImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only. The root is added to it afterwards only when
    // attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.join_ad__startup_dialog_image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinAdStartupDialogImageTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in order, and a null result breaks out with id naming the child that was
    // missing. The code below the block turns it into the error.
    missingId: {
      id = R.id.adsdk__coupon_container;
      View adsdkCouponContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsdkCouponContainer == null) {
        break missingId;
      }
      // Binding the coupon child here means a missing view inside it throws from that binding's
      // own bind, before bottomContainer and the later children are checked.
      JoinAdStartupCouponBinding binding_adsdkCouponContainer = JoinAdStartupCouponBinding.bind(adsdkCouponContainer);

      id = R.id.bottomContainer;
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.closeLayout;
      View closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }
      // Same pattern for the close sub-layout: a missing close view stops bind even though the
      // lookups after this one have not run.
      JoinAdStartupCloseBinding binding_closeLayout = JoinAdStartupCloseBinding.bind(closeLayout);

      id = R.id.dialogLabel;
      TextView dialogLabel = ViewBindings.findChildViewById(rootView, id);
      if (dialogLabel == null) {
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

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.topContainer;
      RelativeLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // All ten lookups have succeeded at this point. Only the root cast can still fail, with
      // ClassCastException, if the root is not a LinearLayout.
      return new JoinAdStartupDialogImageTextBinding((LinearLayout) rootView,
          binding_adsdkCouponContainer, bottomContainer, binding_closeLayout, dialogLabel,
          imageBottomView, imageView, subtitle, title, titleLayout, topContainer);
    }
    // getResourceName turns the numeric id into "package:id/entry" form. For example, if
    // titleLayout and topContainer are both missing, the message names titleLayout, because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
