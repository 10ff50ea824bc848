/*
 * Binds the block_link_internal_image layout to typed fields: a Guideline, a RoundedImageView, a
 * TextView and an extra ImageView icon under a RelativeLayout root. inflate creates the tree and
 * hands it to bind. bind looks up gl, iv_icon, iv_image and tv_text in that order and throws,
 * naming the first that is absent.
 */
package ru.obdarel.m24ru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rishabhharit.roundedimageview.RoundedImageView;

import ru.obdarel.m24ru.R;

public final class BlockLinkInternalImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Guideline gl;

  /**
   * A plain ImageView, unlike ivImage, which is a RoundedImageView; the two ids are distinct and
   * both required.
   */
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RoundedImageView ivImage;

  @NonNull
  public final TextView tvText;

  private BlockLinkInternalImageBinding(@NonNull RelativeLayout rootView, @NonNull Guideline gl,
      @NonNull ImageView ivIcon, @NonNull RoundedImageView ivImage, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.gl = gl;
    this.ivIcon = ivIcon;
    this.ivImage = ivImage;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockLinkInternalImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockLinkInternalImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the inflater returns this layout's root instead of parent.
    // attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.block_link_internal_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockLinkInternalImageBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The order of the checks fixes which id the error reports: a layout missing both iv_icon
      // and tv_text reports iv_icon.
      id = R.id.gl;
      Guideline gl = ViewBindings.findChildViewById(rootView, id);
      if (gl == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_image;
      RoundedImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views; the cast requires a
      // RelativeLayout root.
      return new BlockLinkInternalImageBinding((RelativeLayout) rootView, gl, ivIcon, ivImage,
          tvText);
    }
    // The name comes from the id that caused the break, for example one ending in id/iv_image when
    // only the image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
