/*
 * Completes an existing OfferFragment by writing an IImageLoader for ImageView and a userAgent
 * String into its fields. Both providers come in through the constructor or create. injectMembers
 * pulls one value from each and passes it to the matching static setter.
 */
package ru.obdarel.m24ru.ui.fragment;

import android.widget.ImageView;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.obdarel.m24ru.mvp.model.image.IImageLoader;

public final class OfferFragment_MembersInjector implements MembersInjector<OfferFragment> {
  private final Provider<IImageLoader<ImageView>> imageLoaderProvider;

  private final Provider<String> userAgentProvider;

  public OfferFragment_MembersInjector(Provider<IImageLoader<ImageView>> imageLoaderProvider,
      Provider<String> userAgentProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.userAgentProvider = userAgentProvider;
  }

  public static MembersInjector<OfferFragment> create(
      Provider<IImageLoader<ImageView>> imageLoaderProvider, Provider<String> userAgentProvider) {
    return new OfferFragment_MembersInjector(imageLoaderProvider, userAgentProvider);
  }

  /**
   * The loader is fetched and set first, then the user agent. An exception from the second
   * provider leaves the loader already assigned.
   */
  @Override
  public void injectMembers(OfferFragment instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
    injectUserAgent(instance, userAgentProvider.get());
  }

  /**
   * Writes the field with no checks; it also works for callers that hold a loader but no injector.
   */
  public static void injectImageLoader(OfferFragment instance, IImageLoader<ImageView> imageLoader) {
    instance.imageLoader = imageLoader;
  }

  /**
   * The value is stored as the provider returned it, null included.
   */
  public static void injectUserAgent(OfferFragment instance, String userAgent) {
    instance.userAgent = userAgent;
  }
}
