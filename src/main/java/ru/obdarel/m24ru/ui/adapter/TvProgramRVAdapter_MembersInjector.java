/*
 * Gives an existing TvProgramRVAdapter its IImageLoader<ImageView> by asking the provider once per
 * injectMembers call and storing the result in the adapter's field.
 */
package ru.obdarel.m24ru.ui.adapter;

import android.widget.ImageView;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.obdarel.m24ru.mvp.model.image.IImageLoader;

public final class TvProgramRVAdapter_MembersInjector implements MembersInjector<TvProgramRVAdapter> {
  private final Provider<IImageLoader<ImageView>> imageLoaderProvider;

  public TvProgramRVAdapter_MembersInjector(
      Provider<IImageLoader<ImageView>> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<TvProgramRVAdapter> create(
      Provider<IImageLoader<ImageView>> imageLoaderProvider) {
    return new TvProgramRVAdapter_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(TvProgramRVAdapter instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * Direct assignment with no check. A second call replaces the loader set by the first.
   */
  public static void injectImageLoader(TvProgramRVAdapter instance,
      IImageLoader<ImageView> imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
