/*
 * Supplies the OkHttp cache interceptor by calling the module's cacheInterceptor on every get().
 * It binds the plain Interceptor type, the same type as the logging interceptor factory.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OkHttpModule_CacheInterceptorFactory implements Factory<Interceptor> {
  private final OkHttpModule module;

  public OkHttpModule_CacheInterceptorFactory(OkHttpModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return cacheInterceptor(module);
  }

  public static OkHttpModule_CacheInterceptorFactory create(OkHttpModule module) {
    return new OkHttpModule_CacheInterceptorFactory(module);
  }

  public static Interceptor cacheInterceptor(OkHttpModule instance) {
    // The module's return value is null-checked and throws a NullPointerException if null.
    return Preconditions.checkNotNullFromProvides(instance.cacheInterceptor());
  }
}
