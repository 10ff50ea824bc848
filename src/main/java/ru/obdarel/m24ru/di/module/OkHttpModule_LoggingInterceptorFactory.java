/*
 * Supplies the OkHttp logging interceptor by calling the module's loggingInterceptor on each
 * get(). Its return type is the plain Interceptor, as in the cache interceptor factory.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OkHttpModule_LoggingInterceptorFactory implements Factory<Interceptor> {
  private final OkHttpModule module;

  public OkHttpModule_LoggingInterceptorFactory(OkHttpModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return loggingInterceptor(module);
  }

  public static OkHttpModule_LoggingInterceptorFactory create(OkHttpModule module) {
    return new OkHttpModule_LoggingInterceptorFactory(module);
  }

  public static Interceptor loggingInterceptor(OkHttpModule instance) {
    // A null interceptor from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.loggingInterceptor());
  }
}
