/*
 * Supplies INetworkCache by wrapping an OkHttp Cache. Each get() fetches the Cache from its
 * provider and passes it to the module's networkCache. The static helper rejects a null result.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

import ru.obdarel.m24ru.mvp.model.network.INetworkCache;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OkHttpModule_NetworkCacheFactory implements Factory<INetworkCache> {
  private final OkHttpModule module;

  private final Provider<Cache> cacheProvider;

  public OkHttpModule_NetworkCacheFactory(OkHttpModule module, Provider<Cache> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public INetworkCache get() {
    // The Cache provider is resolved on every call before the module runs, so this factory never
    // holds a Cache of its own.
    return networkCache(module, cacheProvider.get());
  }

  public static OkHttpModule_NetworkCacheFactory create(OkHttpModule module,
      Provider<Cache> cacheProvider) {
    return new OkHttpModule_NetworkCacheFactory(module, cacheProvider);
  }

  public static INetworkCache networkCache(OkHttpModule instance, Cache cache) {
    // Only the returned INetworkCache is null-checked and throws a NullPointerException if null; a
    // null Cache argument goes to the module unchecked.
    return Preconditions.checkNotNullFromProvides(instance.networkCache(cache));
  }
}
