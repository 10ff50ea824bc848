/*
 * Writes an IImageLoader<ImageView> into an existing ArticlesRVAdapter's imageLoader field, taking
 * a value from the provider on each injectMembers call.
 */
package ru.obdarel.m24ru.ui.adapter;

import android.widget.ImageView;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.obdarel.m24ru.mvp.model.image.IImageLoader;

public final class ArticlesRVAdapter_MembersInjector implements MembersInjector<ArticlesRVAdapter> {
  private final Provider<IImageLoader<ImageView>> imageLoaderProvider;

  public ArticlesRVAdapter_MembersInjector(
      Provider<IImageLoader<ImageView>> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<ArticlesRVAdapter> create(
      Provider<IImageLoader<ImageView>> imageLoaderProvider) {
    return new ArticlesRVAdapter_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(ArticlesRVAdapter instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * Can be called directly without a provider. It assigns the argument as given, so passing null
   * leaves the adapter with no loader.
   */
  public static void injectImageLoader(ArticlesRVAdapter instance,
      IImageLoader<ImageView> imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
