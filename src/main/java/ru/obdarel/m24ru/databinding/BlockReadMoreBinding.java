/*
 * Binds the block_read_more layout, a FrameLayout root holding a RecyclerView and a title
 * TextView, to typed fields. inflate creates the tree and bind finds rv_readMore and tv_title by
 * id. It returns a binding or throws with the name of the first absent one.
 */
package ru.obdarel.m24ru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obdarel.m24ru.R;

public final class BlockReadMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvReadMore;

  @NonNull
  public final TextView tvTitle;

  private BlockReadMoreBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvReadMore,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvReadMore = rvReadMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockReadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockReadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root. With attachToParent true,
    // a null parent makes addView throw.
    View root = inflater.inflate(R.layout.block_read_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockReadMoreBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Checked first, so if both ids are absent the error names rv_readMore.
      id = R.id.rv_readMore;
      RecyclerView rvReadMore = ViewBindings.findChildViewById(rootView, id);
      if (rvReadMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BlockReadMoreBinding((FrameLayout) rootView, rvReadMore, tvTitle);
    }
    // For example, a layout that has rv_readMore but no tv_title produces a message ending in
    // id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
