/*
 * Supplies an existing ArticlesTabletFragment with its IImageLoader<ImageView>, which
 * injectMembers fetches from the provider and writes into the fragment's field.
 */
package ru.obdarel.m24ru.ui.fragment;

import android.widget.ImageView;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.obdarel.m24ru.mvp.model.image.IImageLoader;

public final class ArticlesTabletFragment_MembersInjector implements MembersInjector<ArticlesTabletFragment> {
  private final Provider<IImageLoader<ImageView>> imageLoaderProvider;

  public ArticlesTabletFragment_MembersInjector(
      Provider<IImageLoader<ImageView>> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<ArticlesTabletFragment> create(
      Provider<IImageLoader<ImageView>> imageLoaderProvider) {
    return new ArticlesTabletFragment_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(ArticlesTabletFragment instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * Assigns without checks, so the fragment holds exactly the loader passed here until another
   * injection call replaces it.
   */
  public static void injectImageLoader(ArticlesTabletFragment instance,
      IImageLoader<ImageView> imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
