/*
 * Binds the shake-style call-to-action layout. It exposes the CTA text, the clickable area, a
 * shake image with its containing layout, and a title. inflate creates the view tree from
 * R.layout.join_ad__startup_cta7_shake and passes the root to bind. bind resolves the five
 * children in a fixed order and throws on the first one missing.
 */
package cn.callalin.joinad.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.callalin.joinad.core.R;

public final class JoinAdStartupCta7ShakeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView joinAdIdsComponentCtaText;

  @NonNull
  public final RelativeLayout joinAdIdsCtaClickArea;

  @NonNull
  public final ImageView shakeImage;

  @NonNull
  public final RelativeLayout shakeLayout;

  @NonNull
  public final TextView title;

  private JoinAdStartupCta7ShakeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView joinAdIdsComponentCtaText,
      @NonNull RelativeLayout joinAdIdsCtaClickArea, @NonNull ImageView shakeImage,
      @NonNull RelativeLayout shakeLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.joinAdIdsComponentCtaText = joinAdIdsComponentCtaText;
    this.joinAdIdsCtaClickArea = joinAdIdsCtaClickArea;
    this.shakeImage = shakeImage;
    this.shakeLayout = shakeLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinAdStartupCta7ShakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinAdStartupCta7ShakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root matching LayoutParams. A
    // manual addView follows only when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.join_ad__startup_cta7_shake, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinAdStartupCta7ShakeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The checks run in this order, from the CTA text to the title, and the first missing id
      // stops the search. For example, if both shakeImage and title are absent, only shakeImage is
      // reported.
      id = R.id.join_ad__ids_component_cta_text;
      TextView joinAdIdsComponentCtaText = ViewBindings.findChildViewById(rootView, id);
      if (joinAdIdsComponentCtaText == null) {
        break missingId;
      }

      id = R.id.join_ad__ids_cta_click_area;
      RelativeLayout joinAdIdsCtaClickArea = ViewBindings.findChildViewById(rootView, id);
      if (joinAdIdsCtaClickArea == null) {
        break missingId;
      }

      id = R.id.shakeImage;
      ImageView shakeImage = ViewBindings.findChildViewById(rootView, id);
      if (shakeImage == null) {
        break missingId;
      }

      id = R.id.shakeLayout;
      RelativeLayout shakeLayout = ViewBindings.findChildViewById(rootView, id);
      if (shakeLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast happens only after all five lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new JoinAdStartupCta7ShakeBinding((RelativeLayout) rootView,
          joinAdIdsComponentCtaText, joinAdIdsCtaClickArea, shakeImage, shakeLayout, title);
    }
    // The resource name of the failed id becomes part of the NullPointerException message, so the
    // exception shows the readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
