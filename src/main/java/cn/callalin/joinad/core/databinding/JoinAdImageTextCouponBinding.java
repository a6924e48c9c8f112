/*
 * Binds the nine required child views of the join_ad__image_text_coupon layout, whose root is a
 * RelativeLayout, to typed public fields. inflate reads the layout, optionally adds its root to a
 * parent, and hands it to bind. bind checks every id in a fixed order and either returns the full
 * binding or throws naming the first id it did not find.
 */
package cn.callalin.joinad.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.callalin.joinad.core.R;

public final class JoinAdImageTextCouponBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView btnText;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout left;

  @NonNull
  public final ImageView middle;

  @NonNull
  public final LinearLayout right;

  @NonNull
  public final TextView symbol;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView title;

  private JoinAdImageTextCouponBinding(@NonNull RelativeLayout rootView, @NonNull TextView amount,
      @NonNull TextView btnText, @NonNull TextView date, @NonNull LinearLayout left,
      @NonNull ImageView middle, @NonNull LinearLayout right, @NonNull TextView symbol,
      @NonNull TextView tip, @NonNull TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.btnText = btnText;
    this.date = date;
    this.left = left;
    this.middle = middle;
    this.right = right;
    this.symbol = symbol;
    this.tip = tip;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinAdImageTextCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached, so placing getRoot in a container is
    // up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinAdImageTextCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root rather than the parent.
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.join_ad__image_text_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinAdImageTextCouponBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run from amount to title, and the first null breaks out with id left at that view's
    // id. For example, if both date and tip are absent, date is reported.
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

      id = R.id.right;
      LinearLayout right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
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

      // Reached only when all nine views were found; the cast throws ClassCastException if the
      // bound root is not a RelativeLayout.
      return new JoinAdImageTextCouponBinding((RelativeLayout) rootView, amount, btnText, date,
          left, middle, right, symbol, tip, title);
    }
    // Only reached after a break; getResourceName gives the package:type/name string placed in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
