/*
 * Sets the imageLoader field of an OffersImagesRVAdapter that already exists to an IImageLoader
 * for ImageView, taken from the provider stored here.
 */
package ru.obdarel.m24ru.ui.adapter;

import android.widget.ImageView;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.obdarel.m24ru.mvp.model.image.IImageLoader;

public final class OffersImagesRVAdapter_MembersInjector implements MembersInjector<OffersImagesRVAdapter> {
  private final Provider<IImageLoader<ImageView>> imageLoaderProvider;

  public OffersImagesRVAdapter_MembersInjector(
      Provider<IImageLoader<ImageView>> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<OffersImagesRVAdapter> create(
      Provider<IImageLoader<ImageView>> imageLoaderProvider) {
    return new OffersImagesRVAdapter_MembersInjector(imageLoaderProvider);
  }

  /**
   * The provider is asked once per call, so whether several adapters share one loader depends on
   * that provider's scoping.
   */
  @Override
  public void injectMembers(OffersImagesRVAdapter instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * Writes the field directly, with no null check on either argument.
   */
  public static void injectImageLoader(OffersImagesRVAdapter instance,
      IImageLoader<ImageView> imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
