/*
 * Gives typed access to the startup skip button's layout. inflate builds the layout and passes its
 * root to bind, which looks up the down text view and wraps both in the binding, or throws when
 * the view is missing. The root must be a LinearLayout, as the cast in bind needs.
 */
package cn.callalin.joinad.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.callalin.joinad.core.R;

/**
 * Typed handles to the join_ad__startup_close layout, the skip button of the startup layouts. It
 * is bound on their closeLayout include.
 */
public final class JoinAdStartupCloseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The skip countdown text.
   */
  @NonNull
  public final TextView down;

  private JoinAdStartupCloseBinding(@NonNull LinearLayout rootView, @NonNull TextView down) {
    this.rootView = rootView;
    this.down = down;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinAdStartupCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinAdStartupCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params, but attaching is left to the next step, so bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.join_ad__startup_close, parent, false);
    // attachToParent with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinAdStartupCloseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.down;
      TextView down = ViewBindings.findChildViewById(rootView, id);
      if (down == null) {
        break missingId;
      }

      return new JoinAdStartupCloseBinding((LinearLayout) rootView, down);
    }
    // Turns the missing id into its resource name so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
