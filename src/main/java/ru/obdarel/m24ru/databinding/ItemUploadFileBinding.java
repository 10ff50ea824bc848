/*
 * Both inflate variants end in bind, which looks up each required child by id in a fixed order and
 * either returns a holder of typed references or throws naming the first id it could not find.
 * Because inflation always goes through bind, the same checks run whichever entry point a caller
 * uses, and every field of a returned binding is non-null.
 */
package ru.obdarel.m24ru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obdarel.m24ru.R;

/**
 * Binds the views of R.layout.item_upload_file, one picked file of the send screen. All seven views are required.
 */
public final class ItemUploadFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivComplete;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ItemUploadFileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivComplete, @NonNull ImageView ivDelete, @NonNull ImageView ivImage, @NonNull ProgressBar pbProgress, @NonNull TextView tvError, @NonNull TextView tvRetry, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivComplete = ivComplete;
    this.ivDelete = ivDelete;
    this.ivImage = ivImage;
    this.pbProgress = pbProgress;
    this.tvError = tvError;
    this.tvRetry = tvRetry;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with attachToParent false, the only combination in which the
    // three-argument inflate accepts a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With true, inflate would return the parent instead of the layout's root, and bind would then
    // search and cast the wrong view, so attaching is done separately below.
    View root = inflater.inflate(R.layout.item_upload_file, parent, false);
    if (attachToParent) {
      // The parent is @Nullable but dereferenced here, so attachToParent true with a null parent
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadFileBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last assignment survives the break and names the
    // view that was missing.
    int id;
    missingId: {
      // Lookups run in alphabetical id order; if iv_complete and tv_retry were both missing, the
      // error would name iv_complete, because the first null breaks out.
      id = R.id.iv_complete;
      // A view with this id but of another type fails with ClassCastException at this assignment,
      // not with the missing-view message.
      ImageView ivComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a ConstraintLayout; any other root
      // throws ClassCastException here, after all children were found.
      return new ItemUploadFileBinding((ConstraintLayout) rootView, ivComplete, ivDelete, ivImage, pbProgress, tvError, tvRetry, tvTitle);
    }
    // Turns the numeric id into its package:type/name form, so the message ends in a readable name
    // such as id/tv_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
