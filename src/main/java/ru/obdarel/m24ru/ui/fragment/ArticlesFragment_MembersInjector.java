/*
 * Stores an IImageLoader<ImageView> into an existing ArticlesFragment, taking it from the provider
 * whenever injectMembers is called on that fragment.
 */
package ru.obdarel.m24ru.ui.fragment;

import android.widget.ImageView;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.obdarel.m24ru.mvp.model.image.IImageLoader;

public final class ArticlesFragment_MembersInjector implements MembersInjector<ArticlesFragment> {
  private final Provider<IImageLoader<ImageView>> imageLoaderProvider;

  public ArticlesFragment_MembersInjector(Provider<IImageLoader<ImageView>> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<ArticlesFragment> create(
      Provider<IImageLoader<ImageView>> imageLoaderProvider) {
    return new ArticlesFragment_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(ArticlesFragment instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * Plain field write; the fragment's imageLoader holds exactly the value passed, including null.
   */
  public static void injectImageLoader(ArticlesFragment instance,
      IImageLoader<ImageView> imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
