/*
 * Supplies the news base URL string by asking the module for it on every get(), with no caching in
 * between.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiModule_NewsBaseUrlFactory implements Factory<String> {
  private final ApiModule module;

  public ApiModule_NewsBaseUrlFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return newsBaseUrl(module);
  }

  public static ApiModule_NewsBaseUrlFactory create(ApiModule module) {
    return new ApiModule_NewsBaseUrlFactory(module);
  }

  public static String newsBaseUrl(ApiModule instance) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException instead
    // of passing null on.
    return Preconditions.checkNotNullFromProvides(instance.newsBaseUrl());
  }
}
