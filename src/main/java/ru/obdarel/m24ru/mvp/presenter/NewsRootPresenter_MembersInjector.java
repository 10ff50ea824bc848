/*
 * Fills the dependency fields of a NewsRootPresenter using the Dagger MembersInjector contract. It
 * has the same five dependencies, in the same order, as the news and articles injectors: a
 * main-named Scheduler, the articles repository, localization, the Router and network status. Each
 * injectMembers call reads every stored provider once and writes the values through static setters
 * that assign the presenter's fields directly.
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

public final class NewsRootPresenter_MembersInjector implements MembersInjector<NewsRootPresenter> {
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<IArticlesRepo> articlesRepoProvider;

  private final Provider<ILocalization> localizationProvider;

  private final Provider<Router> routerProvider;

  private final Provider<INetworkStatus> networkStatusProvider;

  public NewsRootPresenter_MembersInjector(Provider<Scheduler> uiSchedulerProvider,
      Provider<IArticlesRepo> articlesRepoProvider, Provider<ILocalization> localizationProvider,
      Provider<Router> routerProvider, Provider<INetworkStatus> networkStatusProvider) {
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.articlesRepoProvider = articlesRepoProvider;
    this.localizationProvider = localizationProvider;
    this.routerProvider = routerProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  /**
   * Forwards its arguments to the constructor unchanged, so both routes give an identical
   * injector.
   */
  public static MembersInjector<NewsRootPresenter> create(
      Provider<Scheduler> uiSchedulerProvider, Provider<IArticlesRepo> articlesRepoProvider,
      Provider<ILocalization> localizationProvider, Provider<Router> routerProvider,
      Provider<INetworkStatus> networkStatusProvider) {
    return new NewsRootPresenter_MembersInjector(uiSchedulerProvider, articlesRepoProvider, localizationProvider, routerProvider, networkStatusProvider);
  }

  /**
   * Values are resolved and assigned one by one in this order. An exception from a provider leaves
   * the fields after it unset, and a null instance or provider throws NullPointerException here.
   */
  @Override
  public void injectMembers(NewsRootPresenter instance) {
    injectUiScheduler(instance, uiSchedulerProvider.get());
    injectArticlesRepo(instance, articlesRepoProvider.get());
    injectLocalization(instance, localizationProvider.get());
    injectRouter(instance, routerProvider.get());
    injectNetworkStatus(instance, networkStatusProvider.get());
  }

  @Named("main")
  public static void injectUiScheduler(NewsRootPresenter instance, Scheduler uiScheduler) {
    instance.uiScheduler = uiScheduler;
  }

  public static void injectArticlesRepo(NewsRootPresenter instance, IArticlesRepo articlesRepo) {
    instance.articlesRepo = articlesRepo;
  }

  public static void injectLocalization(NewsRootPresenter instance, ILocalization localization) {
    instance.localization = localization;
  }

  public static void injectRouter(NewsRootPresenter instance, Router router) {
    instance.router = router;
  }

  public static void injectNetworkStatus(NewsRootPresenter instance,
      INetworkStatus networkStatus) {
    instance.networkStatus = networkStatus;
  }
}
