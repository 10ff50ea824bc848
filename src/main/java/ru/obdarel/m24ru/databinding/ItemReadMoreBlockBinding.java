/*
 * Wraps a read-more row whose whole layout is one TextView. There is no child lookup and no
 * missing-view error; bind only checks for null and casts.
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

/**
 * The layout's root is itself the TextView, so getRoot() and tvTitle are the same object.
 */
public final class ItemReadMoreBlockBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTitle;

  private ItemReadMoreBlockBinding(@NonNull TextView rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadMoreBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadMoreBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_read_more_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadMoreBlockBinding bind(@NonNull View rootView) {
    // With no child lookup, a null root would otherwise pass the cast, since casting null succeeds
    // in Java. This check makes it throw instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the inflated root is not a TextView, this cast throws ClassCastException.
    TextView tvTitle = (TextView) rootView;
    return new ItemReadMoreBlockBinding((TextView) rootView, tvTitle);
  }
}
