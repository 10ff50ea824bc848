/*
 * Supplies an ITokenStore that the module builds from an Interceptor. get first resolves the
 * interceptor through tokenInterceptorProvider, then passes it with the module to the static
 * tokenStore, which refuses a null result. The constructor and create only store the module and
 * the provider, and nothing is resolved until get runs.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

import ru.obdarel.m24ru.mvp.model.api.promo.ITokenStore;

public final class OkHttpModule_TokenStoreFactory implements Factory<ITokenStore> {
  private final OkHttpModule module;

  /**
   * Source of the Interceptor passed to the module's tokenStore. Whether the same interceptor
   * arrives on every get depends on how this provider is scoped, because the factory caches
   * nothing.
   */
  private final Provider<Interceptor> tokenInterceptorProvider;

  public OkHttpModule_TokenStoreFactory(OkHttpModule module,
      Provider<Interceptor> tokenInterceptorProvider) {
    this.module = module;
    this.tokenInterceptorProvider = tokenInterceptorProvider;
  }

  @Override
  public ITokenStore get() {
    // The interceptor is fetched anew on each get before the module is called, so a throwing
    // provider stops the store from being built.
    return tokenStore(module, tokenInterceptorProvider.get());
  }

  public static OkHttpModule_TokenStoreFactory create(OkHttpModule module,
      Provider<Interceptor> tokenInterceptorProvider) {
    return new OkHttpModule_TokenStoreFactory(module, tokenInterceptorProvider);
  }

  public static ITokenStore tokenStore(OkHttpModule instance, Interceptor tokenInterceptor) {
    return Preconditions.checkNotNull(instance.tokenStore(tokenInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
