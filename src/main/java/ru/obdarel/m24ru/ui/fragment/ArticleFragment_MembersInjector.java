/*
 * Injects an image loader and a user-agent string into an existing ArticleFragment. injectMembers
 * asks each provider once, image loader first, and the static setters store the results straight
 * into the fragment's fields, so neither is set while the fragment is being constructed.
 */
package ru.obdarel.m24ru.ui.fragment;

import android.widget.ImageView;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import ru.obdarel.m24ru.mvp.model.image.IImageLoader;

public final class ArticleFragment_MembersInjector implements MembersInjector<ArticleFragment> {
  private final Provider<IImageLoader<ImageView>> imageLoaderProvider;

  /**
   * The "userAgent" qualifier on injectUserAgent tells which String binding this provider
   * supplies.
   */
  private final Provider<String> userAgentProvider;

  public ArticleFragment_MembersInjector(Provider<IImageLoader<ImageView>> imageLoaderProvider,
      Provider<String> userAgentProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.userAgentProvider = userAgentProvider;
  }

  public static MembersInjector<ArticleFragment> create(
      Provider<IImageLoader<ImageView>> imageLoaderProvider, Provider<String> userAgentProvider) {
    return new ArticleFragment_MembersInjector(imageLoaderProvider, userAgentProvider);
  }

  @Override
  public void injectMembers(ArticleFragment instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
    // Runs only after the image loader has been stored, so a failing loader provider also leaves
    // userAgent unset.
    injectUserAgent(instance, userAgentProvider.get());
  }

  public static void injectImageLoader(ArticleFragment instance,
      IImageLoader<ImageView> imageLoader) {
    instance.imageLoader = imageLoader;
  }

  /**
   * The "userAgent" qualifier names the String binding for this field.
   */
  @Named("userAgent")
  public static void injectUserAgent(ArticleFragment instance, String userAgent) {
    instance.userAgent = userAgent;
  }
}
