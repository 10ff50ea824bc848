/*
 * Binds the block_audio layout's views to typed fields. The inflate overloads inflate the layout
 * and pass its root to bind. bind takes clAudio as the root itself and looks up seven descendants
 * by id in a fixed order. It returns a binding only when all are found and otherwise throws with
 * the name of the first absent id, so rootView and clAudio end up as the same object.
 */
package ru.obdarel.m24ru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obdarel.m24ru.R;
import ru.obdarel.m24ru.ui.view.DotsProgressView;

public final class BlockAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAudio;

  @NonNull
  public final DotsProgressView dpv;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final RelativeLayout rvPlay;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final View vPause;

  private BlockAudioBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clAudio,
      @NonNull DotsProgressView dpv, @NonNull ImageView ivPause, @NonNull ImageView ivPlay,
      @NonNull RelativeLayout rvPlay, @NonNull SeekBar seekbar, @NonNull TextView tvDuration,
      @NonNull View vPause) {
    this.rootView = rootView;
    this.clAudio = clAudio;
    this.dpv = dpv;
    this.ivPause = ivPause;
    this.ivPlay = ivPlay;
    this.rvPlay = rvPlay;
    this.seekbar = seekbar;
    this.tvDuration = tvDuration;
    this.vPause = vPause;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root, not parent. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.block_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockAudioBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view NullPointerException.
      ConstraintLayout clAudio = (ConstraintLayout) rootView;

      id = R.id.dpv;
      DotsProgressView dpv = ViewBindings.findChildViewById(rootView, id);
      if (dpv == null) {
        break missingId;
      }

      id = R.id.iv_pause;
      ImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.rv_play;
      RelativeLayout rvPlay = ViewBindings.findChildViewById(rootView, id);
      if (rvPlay == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.v_pause;
      View vPause = ViewBindings.findChildViewById(rootView, id);
      if (vPause == null) {
        break missingId;
      }

      return new BlockAudioBinding((ConstraintLayout) rootView, clAudio, dpv, ivPause, ivPlay,
          rvPlay, seekbar, tvDuration, vPause);
    }
    // Reached only after a break. For example, if seekbar is absent, the lookups for tv_duration
    // and v_pause never run and the message names id/seekbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
