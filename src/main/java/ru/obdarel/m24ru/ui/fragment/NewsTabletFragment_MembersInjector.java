/*
 * Hands an existing NewsTabletFragment its IImageLoader<ImageView>. injectMembers gets one from
 * the provider and the static setter writes it into the fragment's field.
 */
package ru.obdarel.m24ru.ui.fragment;

import android.widget.ImageView;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.obdarel.m24ru.mvp.model.image.IImageLoader;

public final class NewsTabletFragment_MembersInjector implements MembersInjector<NewsTabletFragment> {
  private final Provider<IImageLoader<ImageView>> imageLoaderProvider;

  public NewsTabletFragment_MembersInjector(Provider<IImageLoader<ImageView>> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<NewsTabletFragment> create(
      Provider<IImageLoader<ImageView>> imageLoaderProvider) {
    return new NewsTabletFragment_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(NewsTabletFragment instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * Usable without a provider; it stores the given loader as is, replacing any earlier value.
   */
  public static void injectImageLoader(NewsTabletFragment instance,
      IImageLoader<ImageView> imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
