/*
 * Binds the block_text layout, whose single TextView is the root, so rootView and tvText are the
 * same object and bind performs no child lookups.
 */
package ru.obdarel.m24ru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.obdarel.m24ru.R;

public final class BlockTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvText;

  private BlockTextBinding(@NonNull TextView rootView, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the TextView root, not parent. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.block_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockTextBinding bind(@NonNull View rootView) {
    // The null check fails fast with an NPE labelled rootView. Nothing is searched, so no
    // missing-id message is ever built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvText = (TextView) rootView;
    return new BlockTextBinding((TextView) rootView, tvText);
  }
}
