/*
 * Holds typed references to the coupon layout's views: the amount, symbol, threshold and button
 * texts, the disclaimer and source labels, a money row, and a top background image. It is used on
 * its own through inflate, or on a child of a larger layout that a parent binding passes to bind.
 * bind throws if any expected view is absent, so every field is non-null once the object exists.
 */
package cn.callalin.joinad.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.callalin.joinad.core.R;

public final class JoinAdStartupCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adsdkCouponContainer;

  @NonNull
  public final TextView btnText;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final LinearLayout money;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView symbol;

  @NonNull
  public final TextView thresholdText;

  @NonNull
  public final ImageView topBg;

  @NonNull
  public final TextView valueText;

  private JoinAdStartupCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adsdkCouponContainer, @NonNull TextView btnText,
      @NonNull TextView disclaimer, @NonNull LinearLayout money, @NonNull TextView source,
      @NonNull TextView symbol, @NonNull TextView thresholdText, @NonNull ImageView topBg,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.adsdkCouponContainer = adsdkCouponContainer;
    this.btnText = btnText;
    this.disclaimer = disclaimer;
    this.money = money;
    this.source = source;
    this.symbol = symbol;
    this.thresholdText = thresholdText;
    this.topBg = topBg;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinAdStartupCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinAdStartupCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; attachment, if asked for, happens afterwards, so
    // bind always receives the inflated root. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.join_ad__startup_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinAdStartupCouponBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type fails with
      // ClassCastException rather than a missing-view error.
      ConstraintLayout adsdkCouponContainer = (ConstraintLayout) rootView;

      id = R.id.btnText;
      // Lookups search below rootView. Their order decides which id is reported when several are
      // absent: btnText is checked first and valueText last.
      TextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.money;
      LinearLayout money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.symbol;
      TextView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      id = R.id.thresholdText;
      TextView thresholdText = ViewBindings.findChildViewById(rootView, id);
      if (thresholdText == null) {
        break missingId;
      }

      id = R.id.topBg;
      ImageView topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new JoinAdStartupCouponBinding((ConstraintLayout) rootView, adsdkCouponContainer,
          btnText, disclaimer, money, source, symbol, thresholdText, topBg, valueText);
    }
    // The numeric id left by the failed check is turned into its resource name, so the exception
    // names the missing view, for example "…:id/money" when only the money row is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
