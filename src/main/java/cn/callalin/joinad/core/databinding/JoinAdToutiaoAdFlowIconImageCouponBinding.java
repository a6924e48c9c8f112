/*
 * Binds the child views of a coupon item layout with a LinearLayout root to typed fields. Either
 * inflate overload inflates the layout resource and passes its root to bind. bind looks up each
 * child by id in a fixed order and builds the binding through the private constructor, or throws a
 * NullPointerException naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.callalin.joinad.core.R;

/**
 * Each public field is final and assigned once by bind, so a binding always reflects the tree it
 * was created from.
 */
public final class JoinAdToutiaoAdFlowIconImageCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView btnText;

  @NonNull
  public final TextView date;

  /**
   * A LinearLayout inside the root, not the root itself; getRoot returns the outer LinearLayout.
   */
  @NonNull
  public final LinearLayout left;

  @NonNull
  public final ImageView middle;

  @NonNull
  public final TextView symbol;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind, after each lookup has returned non-null.
   */
  private JoinAdToutiaoAdFlowIconImageCouponBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amount, @NonNull TextView btnText, @NonNull TextView date,
      @NonNull LinearLayout left, @NonNull ImageView middle, @NonNull TextView symbol,
      @NonNull TextView tip, @NonNull TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.btnText = btnText;
    this.date = date;
    this.left = left;
    this.middle = middle;
    this.symbol = symbol;
    this.tip = tip;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached and without layout params from a container.
   */
  @NonNull
  public static JoinAdToutiaoAdFlowIconImageCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with
   * parent.addView.
   */
  @NonNull
  public static JoinAdToutiaoAdFlowIconImageCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the layout's own root; attaching through inflate
    // would make it return the parent instead.
    View root = inflater.inflate(R.layout.join_ad__toutiao_ad_flow_icon_image_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinAdToutiaoAdFlowIconImageCouponBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block with its id held in `id`.
    int id;
    // id always holds the id of the view being looked up, so after a break it names the first
    // missing view in the order below; later views are not checked.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.btnText;
      TextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.left;
      LinearLayout left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.middle;
      ImageView middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.symbol;
      TextView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different root class throws
      // ClassCastException here.
      return new JoinAdToutiaoAdFlowIconImageCouponBinding((LinearLayout) rootView, amount, btnText,
          date, left, middle, symbol, tip, title);
    }
    // getResourceName expands the numeric id into its full resource name for the message, for
    // example one ending in id/title when the title view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
