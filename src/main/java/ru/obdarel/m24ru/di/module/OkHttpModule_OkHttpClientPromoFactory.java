/*
 * Yields the promo OkHttpClient for Dagger by passing a client and an interceptor, taken from
 * their providers, to the module's okHttpClientPromo. get() delegates to the static
 * okHttpClientPromo of this class, and create() is the static way to build the factory.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * A third OkHttpClient source, built from the main client and the token interceptor. Each get()
 * reads both providers and calls the module again.
 */
public final class OkHttpModule_OkHttpClientPromoFactory implements Factory<OkHttpClient> {
  private final OkHttpModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Interceptor> tokenInterceptorProvider;

  public OkHttpModule_OkHttpClientPromoFactory(OkHttpModule module,
      Provider<OkHttpClient> clientProvider, Provider<Interceptor> tokenInterceptorProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.tokenInterceptorProvider = tokenInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return okHttpClientPromo(module, clientProvider.get(), tokenInterceptorProvider.get());
  }

  public static OkHttpModule_OkHttpClientPromoFactory create(OkHttpModule module,
      Provider<OkHttpClient> clientProvider, Provider<Interceptor> tokenInterceptorProvider) {
    return new OkHttpModule_OkHttpClientPromoFactory(module, clientProvider, tokenInterceptorProvider);
  }

  public static OkHttpClient okHttpClientPromo(OkHttpModule instance, OkHttpClient client,
      Interceptor tokenInterceptor) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so get() never hands a null client to what depends on it.
    return Preconditions.checkNotNullFromProvides(instance.okHttpClientPromo(client, tokenInterceptor));
  }
}
