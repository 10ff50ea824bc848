/*
 * Assembles an IOffersRepo from the promo API data source, offers storage, network status and
 * network cache. get resolves one value from each provider and hands all four with the module to
 * the static offersRepo, which calls the module's offersRepo and throws if it returns null.
 * Construction stores the module and the providers, and every dependency is fetched lazily on each
 * get, with no caching in this factory.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obdarel.m24ru.mvp.model.api.promo.PromoDataSource;
import ru.obdarel.m24ru.mvp.model.network.INetworkCache;
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus;
import ru.obdarel.m24ru.mvp.model.repo.IOffersRepo;
import ru.obdarel.m24ru.mvp.model.storage.IOffersStorage;

public final class RepoModule_OffersRepoFactory implements Factory<IOffersRepo> {
  private final RepoModule module;

  private final Provider<PromoDataSource> apiProvider;

  private final Provider<IOffersStorage> storageProvider;

  private final Provider<INetworkStatus> networkStatusProvider;

  /**
   * Cache dependency, which is part of this repository's inputs and not of the auth repository's
   * inputs in RepoModule_AuthRepoFactory.
   */
  private final Provider<INetworkCache> networkCacheProvider;

  public RepoModule_OffersRepoFactory(RepoModule module, Provider<PromoDataSource> apiProvider,
      Provider<IOffersStorage> storageProvider, Provider<INetworkStatus> networkStatusProvider,
      Provider<INetworkCache> networkCacheProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.networkCacheProvider = networkCacheProvider;
  }

  @Override
  public IOffersRepo get() {
    // Arguments are evaluated left to right: API, storage, network status, then cache. An
    // exception from an earlier provider means the later providers are never asked.
    return offersRepo(module, apiProvider.get(), storageProvider.get(), networkStatusProvider.get(), networkCacheProvider.get());
  }

  public static RepoModule_OffersRepoFactory create(RepoModule module,
      Provider<PromoDataSource> apiProvider, Provider<IOffersStorage> storageProvider,
      Provider<INetworkStatus> networkStatusProvider, Provider<INetworkCache> networkCacheProvider) {
    return new RepoModule_OffersRepoFactory(module, apiProvider, storageProvider, networkStatusProvider, networkCacheProvider);
  }

  /**
   * Lets a caller that already holds the four dependencies obtain the repository directly, with
   * the same null check as get.
   */
  public static IOffersRepo offersRepo(RepoModule instance, PromoDataSource api,
      IOffersStorage storage, INetworkStatus networkStatus, INetworkCache networkCache) {
    return Preconditions.checkNotNull(instance.offersRepo(api, storage, networkStatus, networkCache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
