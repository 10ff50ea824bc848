/*
 * Builds the main OkHttpClient for dependency injection. get() pulls a user-agent interceptor, a
 * logging interceptor, a cache interceptor and a Cache from its four providers, then passes them
 * to OkHttpModule.okHttpClient through the static okHttpClient helper. Nothing is cached, so every
 * get() asks each provider again and calls the module method again.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class OkHttpModule_OkHttpClientFactory implements Factory<OkHttpClient> {
  private final OkHttpModule module;

  /**
   * The three interceptor providers share the type Provider<Interceptor>, so only argument
   * position tells them apart. Swapping two of them in the constructor or in create() still
   * compiles, but the module then receives the wrong interceptor.
   */
  private final Provider<Interceptor> userAgentInterceptorProvider;

  private final Provider<Interceptor> loggingInterceptorProvider;

  private final Provider<Interceptor> cacheInterceptorProvider;

  private final Provider<Cache> cacheProvider;

  public OkHttpModule_OkHttpClientFactory(OkHttpModule module,
      Provider<Interceptor> userAgentInterceptorProvider,
      Provider<Interceptor> loggingInterceptorProvider,
      Provider<Interceptor> cacheInterceptorProvider, Provider<Cache> cacheProvider) {
    this.module = module;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.cacheInterceptorProvider = cacheInterceptorProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    return okHttpClient(module, userAgentInterceptorProvider.get(), loggingInterceptorProvider.get(), cacheInterceptorProvider.get(), cacheProvider.get());
  }

  public static OkHttpModule_OkHttpClientFactory create(OkHttpModule module,
      Provider<Interceptor> userAgentInterceptorProvider,
      Provider<Interceptor> loggingInterceptorProvider,
      Provider<Interceptor> cacheInterceptorProvider, Provider<Cache> cacheProvider) {
    return new OkHttpModule_OkHttpClientFactory(module, userAgentInterceptorProvider, loggingInterceptorProvider, cacheInterceptorProvider, cacheProvider);
  }

  public static OkHttpClient okHttpClient(OkHttpModule instance, Interceptor userAgentInterceptor,
      Interceptor loggingInterceptor, Interceptor cacheInterceptor, Cache cache) {
    // If the module returns a null client, a NullPointerException is thrown here, at injection
    // time.
    return Preconditions.checkNotNullFromProvides(instance.okHttpClient(userAgentInterceptor, loggingInterceptor, cacheInterceptor, cache));
  }
}
