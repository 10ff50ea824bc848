package ru.obdarel.m24ru.ui.image;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * What Glide's annotation processor generates from {@link GlideModule}, which this build does not
 * run; only the entry point the map screen calls, handing on to Glide itself.
 */
public final class GlideApp {
  private GlideApp() {
  }

  /**
   * The request manager of the context's lifecycle, as {@link Glide#with(Context)}.
   */
  @NonNull
  public static RequestManager with(@NonNull Context context) {
    return Glide.with(context);
  }
}
