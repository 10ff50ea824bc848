/*
 * Supplies an OffersSliderRVAdapter with its image loader. The provider passed to the constructor
 * or to create is kept, and injectMembers copies one value from it into the adapter's imageLoader
 * field.
 */
package ru.obdarel.m24ru.ui.adapter;

import android.widget.ImageView;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.obdarel.m24ru.mvp.model.image.IImageLoader;

public final class OffersSliderRVAdapter_MembersInjector implements MembersInjector<OffersSliderRVAdapter> {
  private final Provider<IImageLoader<ImageView>> imageLoaderProvider;

  public OffersSliderRVAdapter_MembersInjector(
      Provider<IImageLoader<ImageView>> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<OffersSliderRVAdapter> create(
      Provider<IImageLoader<ImageView>> imageLoaderProvider) {
    return new OffersSliderRVAdapter_MembersInjector(imageLoaderProvider);
  }

  /**
   * get() runs on every call, so injecting twice may replace the loader, depending on how the
   * provider is scoped.
   */
  @Override
  public void injectMembers(OffersSliderRVAdapter instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * Needs the adapter's field to be reachable from this package; it assigns without checks.
   */
  public static void injectImageLoader(OffersSliderRVAdapter instance,
      IImageLoader<ImageView> imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
