/*
 * Puts an IImageLoader<ImageView> into an existing NewsFragment's imageLoader field, asking the
 * provider once on each injectMembers call.
 */
package ru.obdarel.m24ru.ui.fragment;

import android.widget.ImageView;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.obdarel.m24ru.mvp.model.image.IImageLoader;

public final class NewsFragment_MembersInjector implements MembersInjector<NewsFragment> {
  private final Provider<IImageLoader<ImageView>> imageLoaderProvider;

  public NewsFragment_MembersInjector(Provider<IImageLoader<ImageView>> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<NewsFragment> create(
      Provider<IImageLoader<ImageView>> imageLoaderProvider) {
    return new NewsFragment_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(NewsFragment instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * Direct assignment with no null check; a repeated call overwrites the earlier loader.
   */
  public static void injectImageLoader(NewsFragment instance, IImageLoader<ImageView> imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
