/*
 * Supplies an image loader typed to ImageView by calling the module's imageLoader on every get().
 * The generic parameter fixes the loader to ImageView targets at the injection site.
 */
package ru.obdarel.m24ru.di.module;

import android.widget.ImageView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.obdarel.m24ru.mvp.model.image.IImageLoader;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ImageModule_ImageLoaderFactory implements Factory<IImageLoader<ImageView>> {
  private final ImageModule module;

  public ImageModule_ImageLoaderFactory(ImageModule module) {
    this.module = module;
  }

  @Override
  public IImageLoader<ImageView> get() {
    return imageLoader(module);
  }

  public static ImageModule_ImageLoaderFactory create(ImageModule module) {
    return new ImageModule_ImageLoaderFactory(module);
  }

  // Static entry point for callers that already hold the module. A null result throws a
  // NullPointerException.
  public static IImageLoader<ImageView> imageLoader(ImageModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.imageLoader());
  }
}
