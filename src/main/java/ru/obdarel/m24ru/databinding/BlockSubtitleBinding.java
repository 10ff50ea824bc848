/*
 * Binds the block_subtitle layout, whose root is itself a single TextView. The binding therefore
 * holds one view under two names and does no child lookups.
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

public final class BlockSubtitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as rootView; bind casts the root rather than searching its children.
   */
  @NonNull
  public final TextView tvText;

  private BlockSubtitleBinding(@NonNull TextView rootView, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockSubtitleBinding bind(@NonNull View rootView) {
    // The explicit null check gives an NPE labelled rootView before the cast. There is no
    // missing-id path, since there is nothing to look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException.
    TextView tvText = (TextView) rootView;
    return new BlockSubtitleBinding((TextView) rootView, tvText);
  }
}
