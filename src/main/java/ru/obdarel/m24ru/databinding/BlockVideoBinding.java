/*
 * Binds the block_video layout to typed fields: a ConstraintLayout root, taken directly as
 * clVideo, plus four descendants found by id. inflate creates the tree and passes it to bind. bind
 * casts the root first, then checks dpv, iv_image, iv_play and tv_text in that order. It returns a
 * binding only when all are found and otherwise throws with the first absent id's name.
 */
package ru.obdarel.m24ru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rishabhharit.roundedimageview.RoundedImageView;

import ru.obdarel.m24ru.R;
import ru.obdarel.m24ru.ui.view.DotsProgressView;

public final class BlockVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView: the root is cast, not searched, since the child lookup never
   * matches the root view itself.
   */
  @NonNull
  public final ConstraintLayout clVideo;

  @NonNull
  public final DotsProgressView dpv;

  @NonNull
  public final RoundedImageView ivImage;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvText;

  private BlockVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clVideo, @NonNull DotsProgressView dpv,
      @NonNull RoundedImageView ivImage, @NonNull ImageView ivPlay, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.clVideo = clVideo;
    this.dpv = dpv;
    this.ivImage = ivImage;
    this.ivPlay = ivPlay;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root instead of parent. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.block_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockVideoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The cast comes before any lookup, so a wrong root type throws ClassCastException ahead of
      // any missing-view check.
      ConstraintLayout clVideo = (ConstraintLayout) rootView;

      id = R.id.dpv;
      DotsProgressView dpv = ViewBindings.findChildViewById(rootView, id);
      if (dpv == null) {
        break missingId;
      }

      id = R.id.iv_image;
      RoundedImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new BlockVideoBinding((ConstraintLayout) rootView, clVideo, dpv, ivImage, ivPlay,
          tvText);
    }
    // For example, a layout that has dpv and iv_image but no iv_play breaks there, skips tv_text,
    // and reports id/iv_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
