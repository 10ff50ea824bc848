/*
 * Each get() pulls one value from each of its five providers, in the order api, storage, network
 * status, network cache, block transform. It hands them to RepoModule.articlesRepo through the
 * static articlesRepo helper, which also rejects a null result. This factory does not keep one
 * repository across calls; each get() calls the module method again.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obdarel.m24ru.mvp.model.api.news.NewsDataSource;
import ru.obdarel.m24ru.mvp.model.block.IBlockTransform;
import ru.obdarel.m24ru.mvp.model.network.INetworkCache;
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus;
import ru.obdarel.m24ru.mvp.model.repo.IArticlesRepo;
import ru.obdarel.m24ru.mvp.model.storage.IArticlesStorage;

/**
 * Assembles the IArticlesRepo from the news API, article storage, network status, network cache
 * and a block transform. StorageModule_ArticlesStorageFactory supplies an IArticlesStorage, which is
 * the type storageProvider expects.
 */
public final class RepoModule_ArticlesRepoFactory implements Factory<IArticlesRepo> {
  private final RepoModule module;

  private final Provider<NewsDataSource> apiProvider;

  private final Provider<IArticlesStorage> storageProvider;

  private final Provider<INetworkStatus> networkStatusProvider;

  private final Provider<INetworkCache> networkCacheProvider;

  private final Provider<IBlockTransform> blockTransformProvider;

  /**
   * The arguments are stored unchanged. The constructor and create() take them in the same order,
   * with network status before network cache. RepoModule_LiveRepoFactory takes these two in the
   * opposite order, cache first.
   */
  public RepoModule_ArticlesRepoFactory(RepoModule module, Provider<NewsDataSource> apiProvider,
      Provider<IArticlesStorage> storageProvider, Provider<INetworkStatus> networkStatusProvider,
      Provider<INetworkCache> networkCacheProvider,
      Provider<IBlockTransform> blockTransformProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.networkCacheProvider = networkCacheProvider;
    this.blockTransformProvider = blockTransformProvider;
  }

  @Override
  public IArticlesRepo get() {
    return articlesRepo(module, apiProvider.get(), storageProvider.get(), networkStatusProvider.get(), networkCacheProvider.get(), blockTransformProvider.get());
  }

  public static RepoModule_ArticlesRepoFactory create(RepoModule module,
      Provider<NewsDataSource> apiProvider, Provider<IArticlesStorage> storageProvider,
      Provider<INetworkStatus> networkStatusProvider,
      Provider<INetworkCache> networkCacheProvider,
      Provider<IBlockTransform> blockTransformProvider) {
    return new RepoModule_ArticlesRepoFactory(module, apiProvider, storageProvider, networkStatusProvider, networkCacheProvider, blockTransformProvider);
  }

  public static IArticlesRepo articlesRepo(RepoModule instance, NewsDataSource api,
      IArticlesStorage storage, INetworkStatus networkStatus, INetworkCache networkCache,
      IBlockTransform blockTransform) {
    // The helper can be called directly with ready values, skipping the providers. It still throws
    // a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.articlesRepo(api, storage, networkStatus, networkCache, blockTransform));
  }
}
