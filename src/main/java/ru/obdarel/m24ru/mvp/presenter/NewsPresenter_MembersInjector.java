/*
 * Fills the dependency fields of a NewsPresenter under the Dagger MembersInjector contract. The
 * same five providers as the articles injectors are kept: a main-named Scheduler, the articles
 * repository, localization, the Router and network status. Each injectMembers call resolves every
 * provider once and assigns the results through static setters that write the presenter's fields
 * directly, so those fields cannot be private.
 */
package ru.obdarel.m24ru.mvp.presenter;

import dagger.MembersInjector;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Named;
import javax.inject.Provider;

import ru.terrakok.cicerone.Router;
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization;
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus;
import ru.obdarel.m24ru.mvp.model.repo.IArticlesRepo;

public final class NewsPresenter_MembersInjector implements MembersInjector<NewsPresenter> {
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<IArticlesRepo> articlesRepoProvider;

  private final Provider<ILocalization> localizationProvider;

  private final Provider<Router> routerProvider;

  private final Provider<INetworkStatus> networkStatusProvider;

  public NewsPresenter_MembersInjector(Provider<Scheduler> uiSchedulerProvider,
      Provider<IArticlesRepo> articlesRepoProvider, Provider<ILocalization> localizationProvider,
      Provider<Router> routerProvider, Provider<INetworkStatus> networkStatusProvider) {
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.articlesRepoProvider = articlesRepoProvider;
    this.localizationProvider = localizationProvider;
    this.routerProvider = routerProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  /**
   * Delegates straight to the constructor, keeping the parameter order.
   */
  public static MembersInjector<NewsPresenter> create(Provider<Scheduler> uiSchedulerProvider,
      Provider<IArticlesRepo> articlesRepoProvider, Provider<ILocalization> localizationProvider,
      Provider<Router> routerProvider, Provider<INetworkStatus> networkStatusProvider) {
    return new NewsPresenter_MembersInjector(uiSchedulerProvider, articlesRepoProvider, localizationProvider, routerProvider, networkStatusProvider);
  }

  /**
   * Providers are read again on every call, never cached here. If a get() throws partway, the
   * NewsPresenter keeps the fields already assigned and misses the rest.
   */
  @Override
  public void injectMembers(NewsPresenter instance) {
    injectUiScheduler(instance, uiSchedulerProvider.get());
    injectArticlesRepo(instance, articlesRepoProvider.get());
    injectLocalization(instance, localizationProvider.get());
    injectRouter(instance, routerProvider.get());
    injectNetworkStatus(instance, networkStatusProvider.get());
  }

  /**
   * The qualifier picks the Scheduler bound under "main" for this field.
   */
  @Named("main")
  public static void injectUiScheduler(NewsPresenter instance, Scheduler uiScheduler) {
    instance.uiScheduler = uiScheduler;
  }

  public static void injectArticlesRepo(NewsPresenter instance, IArticlesRepo articlesRepo) {
    instance.articlesRepo = articlesRepo;
  }

  public static void injectLocalization(NewsPresenter instance, ILocalization localization) {
    instance.localization = localization;
  }

  public static void injectRouter(NewsPresenter instance, Router router) {
    instance.router = router;
  }

  /**
   * A null network status is written as it is, because no setter here checks its argument.
   */
  public static void injectNetworkStatus(NewsPresenter instance, INetworkStatus networkStatus) {
    instance.networkStatus = networkStatus;
  }
}
