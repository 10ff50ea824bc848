/*
 * Binds the block_gallery layout, a LinearLayout root holding a RecyclerView and a title TextView,
 * to typed fields. inflate builds the tree and bind looks up both children by id, returning a
 * binding or throwing with the name of the first missing one.
 */
package ru.obdarel.m24ru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obdarel.m24ru.R;

public final class BlockGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final TextView tvTitle;

  private BlockGalleryBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvImages,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvImages = rvImages;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the inflater returns this layout's root. Attaching is done afterwards
    // by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.block_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockGalleryBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // rv_images is checked before tv_title, so when both are absent the error names rv_images.
      id = R.id.rv_images;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails this cast with ClassCastException even
      // though both children were found.
      return new BlockGalleryBinding((LinearLayout) rootView, rvImages, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
