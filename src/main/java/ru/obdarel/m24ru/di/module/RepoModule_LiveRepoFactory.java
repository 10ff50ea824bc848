/*
 * Builds the ILiveRepo from the news data source, the network cache and the network status by
 * calling RepoModule.liveRepo. get() takes a fresh value from each provider in that order and
 * passes them to the static liveRepo helper. The helper returns the module's result after a
 * non-null check.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obdarel.m24ru.mvp.model.api.news.NewsDataSource;
import ru.obdarel.m24ru.mvp.model.network.INetworkCache;
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus;
import ru.obdarel.m24ru.mvp.model.repo.ILiveRepo;

public final class RepoModule_LiveRepoFactory implements Factory<ILiveRepo> {
  private final RepoModule module;

  private final Provider<NewsDataSource> apiProvider;

  private final Provider<INetworkCache> networkCacheProvider;

  private final Provider<INetworkStatus> networkStatusProvider;

  /**
   * The network cache comes before the network status here, the reverse of
   * RepoModule_ArticlesRepoFactory. Because the two types differ, a call with them swapped does
   * not compile.
   */
  public RepoModule_LiveRepoFactory(RepoModule module, Provider<NewsDataSource> apiProvider,
      Provider<INetworkCache> networkCacheProvider,
      Provider<INetworkStatus> networkStatusProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.networkCacheProvider = networkCacheProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  @Override
  public ILiveRepo get() {
    return liveRepo(module, apiProvider.get(), networkCacheProvider.get(), networkStatusProvider.get());
  }

  public static RepoModule_LiveRepoFactory create(RepoModule module,
      Provider<NewsDataSource> apiProvider, Provider<INetworkCache> networkCacheProvider,
      Provider<INetworkStatus> networkStatusProvider) {
    return new RepoModule_LiveRepoFactory(module, apiProvider, networkCacheProvider, networkStatusProvider);
  }

  public static ILiveRepo liveRepo(RepoModule instance, NewsDataSource api,
      INetworkCache networkCache, INetworkStatus networkStatus) {
    // A null repository throws a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.liveRepo(api, networkCache, networkStatus));
  }
}
