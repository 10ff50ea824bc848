/*
 * Dagger factory for the HTTP Cache: get() takes a File from fileProvider and passes it to
 * OkHttpModule.cache. The factory keeps nothing itself, so each get() builds a new Cache unless
 * its caller holds on to one.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

import okhttp3.Cache;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OkHttpModule_CacheFactory implements Factory<Cache> {
  private final OkHttpModule module;

  private final Provider<File> fileProvider;

  public OkHttpModule_CacheFactory(OkHttpModule module, Provider<File> fileProvider) {
    this.module = module;
    this.fileProvider = fileProvider;
  }

  @Override
  public Cache get() {
    return cache(module, fileProvider.get());
  }

  public static OkHttpModule_CacheFactory create(OkHttpModule module, Provider<File> fileProvider) {
    return new OkHttpModule_CacheFactory(module, fileProvider);
  }

  public static Cache cache(OkHttpModule instance, File file) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.cache(file));
  }
}
