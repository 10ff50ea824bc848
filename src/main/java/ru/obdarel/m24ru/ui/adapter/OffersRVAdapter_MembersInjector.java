/*
 * Gives an existing OffersRVAdapter its IImageLoader for ImageView by reading the stored provider
 * and assigning the adapter's imageLoader field.
 */
package ru.obdarel.m24ru.ui.adapter;

import android.widget.ImageView;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.obdarel.m24ru.mvp.model.image.IImageLoader;

public final class OffersRVAdapter_MembersInjector implements MembersInjector<OffersRVAdapter> {
  private final Provider<IImageLoader<ImageView>> imageLoaderProvider;

  public OffersRVAdapter_MembersInjector(Provider<IImageLoader<ImageView>> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<OffersRVAdapter> create(
      Provider<IImageLoader<ImageView>> imageLoaderProvider) {
    return new OffersRVAdapter_MembersInjector(imageLoaderProvider);
  }

  /**
   * Each injection calls get() once. The adapter's field stays unset until this runs, so it cannot
   * be used in the adapter's constructor.
   */
  @Override
  public void injectMembers(OffersRVAdapter instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * A plain field write: a null loader is stored as is.
   */
  public static void injectImageLoader(OffersRVAdapter instance,
      IImageLoader<ImageView> imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
