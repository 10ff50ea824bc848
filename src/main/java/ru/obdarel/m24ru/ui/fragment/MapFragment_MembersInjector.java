/*
 * Injects an IImageLoader for ImageView into the imageLoader field of a MapFragment that already
 * exists, using the provider held by this injector.
 */
package ru.obdarel.m24ru.ui.fragment;

import android.widget.ImageView;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.obdarel.m24ru.mvp.model.image.IImageLoader;

public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
  private final Provider<IImageLoader<ImageView>> imageLoaderProvider;

  public MapFragment_MembersInjector(Provider<IImageLoader<ImageView>> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<MapFragment> create(
      Provider<IImageLoader<ImageView>> imageLoaderProvider) {
    return new MapFragment_MembersInjector(imageLoaderProvider);
  }

  /**
   * The provider is read once per call, after the fragment has been constructed, so the fragment's
   * constructor sees a null loader.
   */
  @Override
  public void injectMembers(MapFragment instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * Direct assignment with no null check; usable without an injector instance.
   */
  public static void injectImageLoader(MapFragment instance, IImageLoader<ImageView> imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
