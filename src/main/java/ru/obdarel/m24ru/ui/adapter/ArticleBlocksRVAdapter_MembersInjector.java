/*
 * Injects an image loader and a user-agent string into an existing ArticleBlocksRVAdapter.
 * injectMembers takes one value from each provider, image loader first, and writes both through
 * static setters that assign the adapter's fields directly, so the adapter has neither value
 * before injection.
 */
package ru.obdarel.m24ru.ui.adapter;

import android.widget.ImageView;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import ru.obdarel.m24ru.mvp.model.image.IImageLoader;

public final class ArticleBlocksRVAdapter_MembersInjector implements MembersInjector<ArticleBlocksRVAdapter> {
  private final Provider<IImageLoader<ImageView>> imageLoaderProvider;

  /**
   * A bare String provider; the "userAgent" qualifier on injectUserAgent names the binding that
   * fills this field.
   */
  private final Provider<String> userAgentProvider;

  public ArticleBlocksRVAdapter_MembersInjector(
      Provider<IImageLoader<ImageView>> imageLoaderProvider, Provider<String> userAgentProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.userAgentProvider = userAgentProvider;
  }

  public static MembersInjector<ArticleBlocksRVAdapter> create(
      Provider<IImageLoader<ImageView>> imageLoaderProvider, Provider<String> userAgentProvider) {
    return new ArticleBlocksRVAdapter_MembersInjector(imageLoaderProvider, userAgentProvider);
  }

  @Override
  public void injectMembers(ArticleBlocksRVAdapter instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
    // Runs after the image loader has been set; an exception from the loader provider means this
    // line is never reached.
    injectUserAgent(instance, userAgentProvider.get());
  }

  public static void injectImageLoader(ArticleBlocksRVAdapter instance,
      IImageLoader<ImageView> imageLoader) {
    instance.imageLoader = imageLoader;
  }

  /**
   * The "userAgent" qualifier names the String binding this field takes.
   */
  @Named("userAgent")
  public static void injectUserAgent(ArticleBlocksRVAdapter instance, String userAgent) {
    instance.userAgent = userAgent;
  }
}
