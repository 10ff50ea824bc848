/*
 * Gives an existing OfferMediaFragment its image loader and userAgent String. The injector keeps
 * one provider for each. Each injectMembers call takes one value from each provider in turn and
 * writes it through the static setters into the fragment's fields.
 */
package ru.obdarel.m24ru.ui.fragment;

import android.widget.ImageView;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.obdarel.m24ru.mvp.model.image.IImageLoader;

public final class OfferMediaFragment_MembersInjector implements MembersInjector<OfferMediaFragment> {
  private final Provider<IImageLoader<ImageView>> imageLoaderProvider;

  private final Provider<String> userAgentProvider;

  public OfferMediaFragment_MembersInjector(
      Provider<IImageLoader<ImageView>> imageLoaderProvider, Provider<String> userAgentProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.userAgentProvider = userAgentProvider;
  }

  public static MembersInjector<OfferMediaFragment> create(
      Provider<IImageLoader<ImageView>> imageLoaderProvider, Provider<String> userAgentProvider) {
    return new OfferMediaFragment_MembersInjector(imageLoaderProvider, userAgentProvider);
  }

  /**
   * The order is loader, then user agent, each read once per call. Until this runs, both fields
   * keep their default null, so the fragment's constructor cannot use them.
   */
  @Override
  public void injectMembers(OfferMediaFragment instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
    injectUserAgent(instance, userAgentProvider.get());
  }

  /**
   * Direct field write; a null loader is accepted.
   */
  public static void injectImageLoader(OfferMediaFragment instance,
      IImageLoader<ImageView> imageLoader) {
    instance.imageLoader = imageLoader;
  }

  /**
   * Stores the String as given, without validation; a null fragment throws NullPointerException.
   */
  public static void injectUserAgent(OfferMediaFragment instance, String userAgent) {
    instance.userAgent = userAgent;
  }
}
