/*
 * Binds the block_quote layout, a RelativeLayout holding two TextViews, to typed fields. inflate
 * produces the tree and bind looks up tv_name, then tv_text. It returns a binding or throws with
 * the name of the first missing id.
 */
package ru.obdarel.m24ru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obdarel.m24ru.R;

public final class BlockQuoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A separate view from tvText; both are found by id under the root and both are required.
   */
  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvText;

  private BlockQuoteBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvName,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is this layout's root. Attaching is then a separate
    // addView call that needs a non-null parent.
    View root = inflater.inflate(R.layout.block_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockQuoteBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root cast runs only after both TextViews are found, so it requires a RelativeLayout
      // root.
      return new BlockQuoteBinding((RelativeLayout) rootView, tvName, tvText);
    }
    // For example, a layout lacking tv_text passes the tv_name check, breaks at tv_text, and the
    // message ends in id/tv_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
