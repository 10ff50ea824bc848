/*
 * Sets the imageLoader field of an existing MyCardFragment from the stored IImageLoader provider.
 */
package ru.obdarel.m24ru.ui.fragment;

import android.widget.ImageView;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.obdarel.m24ru.mvp.model.image.IImageLoader;

public final class MyCardFragment_MembersInjector implements MembersInjector<MyCardFragment> {
  private final Provider<IImageLoader<ImageView>> imageLoaderProvider;

  public MyCardFragment_MembersInjector(Provider<IImageLoader<ImageView>> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<MyCardFragment> create(
      Provider<IImageLoader<ImageView>> imageLoaderProvider) {
    return new MyCardFragment_MembersInjector(imageLoaderProvider);
  }

  /**
   * One get() per injection. Calling this again on the same fragment overwrites the field,
   * possibly with a different loader if the provider is not scoped.
   */
  @Override
  public void injectMembers(MyCardFragment instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * Plain assignment: a null loader is kept, and a null fragment throws NullPointerException.
   */
  public static void injectImageLoader(MyCardFragment instance,
      IImageLoader<ImageView> imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
