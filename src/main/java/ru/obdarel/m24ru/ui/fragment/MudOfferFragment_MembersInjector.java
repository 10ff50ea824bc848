/*
 * Fills two fields of an existing MudOfferFragment: an IImageLoader for ImageView and a userAgent
 * String. The two providers are stored at construction. injectMembers reads each provider once and
 * hands the value to its static setter.
 */
package ru.obdarel.m24ru.ui.fragment;

import android.widget.ImageView;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.obdarel.m24ru.mvp.model.image.IImageLoader;

public final class MudOfferFragment_MembersInjector implements MembersInjector<MudOfferFragment> {
  private final Provider<IImageLoader<ImageView>> imageLoaderProvider;

  private final Provider<String> userAgentProvider;

  public MudOfferFragment_MembersInjector(Provider<IImageLoader<ImageView>> imageLoaderProvider,
      Provider<String> userAgentProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.userAgentProvider = userAgentProvider;
  }

  public static MembersInjector<MudOfferFragment> create(
      Provider<IImageLoader<ImageView>> imageLoaderProvider, Provider<String> userAgentProvider) {
    return new MudOfferFragment_MembersInjector(imageLoaderProvider, userAgentProvider);
  }

  /**
   * The image loader is set before the user agent. If the second provider throws, the fragment is
   * left with only the loader set.
   */
  @Override
  public void injectMembers(MudOfferFragment instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
    injectUserAgent(instance, userAgentProvider.get());
  }

  /**
   * Each setter writes its field directly, so null values pass through unchanged.
   */
  public static void injectImageLoader(MudOfferFragment instance,
      IImageLoader<ImageView> imageLoader) {
    instance.imageLoader = imageLoader;
  }

  /**
   * The String comes from whatever the provider returns; this injector does not inspect or alter
   * it.
   */
  public static void injectUserAgent(MudOfferFragment instance, String userAgent) {
    instance.userAgent = userAgent;
  }
}
