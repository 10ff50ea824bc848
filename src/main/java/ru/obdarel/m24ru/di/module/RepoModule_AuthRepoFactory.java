/*
 * Assembles an IAuthRepo from four collaborators: the promo API data source, auth storage, network
 * status and token store. get pulls one value from each provider in that order and passes them
 * with the module to the static authRepo. authRepo forwards to the module's authRepo and throws if
 * the module returns null. create and the constructor only store the module and the providers, and
 * nothing is resolved until get is called.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obdarel.m24ru.mvp.model.api.promo.ITokenStore;
import ru.obdarel.m24ru.mvp.model.api.promo.PromoDataSource;
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus;
import ru.obdarel.m24ru.mvp.model.repo.IAuthRepo;
import ru.obdarel.m24ru.mvp.model.storage.IAuthStorage;

public final class RepoModule_AuthRepoFactory implements Factory<IAuthRepo> {
  private final RepoModule module;

  private final Provider<PromoDataSource> apiProvider;

  private final Provider<IAuthStorage> storageProvider;

  private final Provider<INetworkStatus> networkStatusProvider;

  private final Provider<ITokenStore> tokenStoreProvider;

  public RepoModule_AuthRepoFactory(RepoModule module, Provider<PromoDataSource> apiProvider,
      Provider<IAuthStorage> storageProvider, Provider<INetworkStatus> networkStatusProvider,
      Provider<ITokenStore> tokenStoreProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public IAuthRepo get() {
    // Java evaluates arguments left to right, so the providers run in the order API, storage,
    // network status, token store on every get. If one of them throws, the providers after it are
    // not called.
    return authRepo(module, apiProvider.get(), storageProvider.get(), networkStatusProvider.get(), tokenStoreProvider.get());
  }

  public static RepoModule_AuthRepoFactory create(RepoModule module,
      Provider<PromoDataSource> apiProvider, Provider<IAuthStorage> storageProvider,
      Provider<INetworkStatus> networkStatusProvider, Provider<ITokenStore> tokenStoreProvider) {
    return new RepoModule_AuthRepoFactory(module, apiProvider, storageProvider, networkStatusProvider, tokenStoreProvider);
  }

  /**
   * Static entry point that builds the repository from dependencies that are already resolved,
   * without a factory instance or providers.
   */
  public static IAuthRepo authRepo(RepoModule instance, PromoDataSource api, IAuthStorage storage,
      INetworkStatus networkStatus, ITokenStore tokenStore) {
    return Preconditions.checkNotNull(instance.authRepo(api, storage, networkStatus, tokenStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
