/*
 * Fills the five dependency fields of an ArticlesPresenter through the Dagger MembersInjector
 * contract. Providers for a main-named Scheduler, the articles repository, localization, the
 * Router and network status are stored at construction. Each injectMembers call reads every
 * provider once and writes the values through static setters that assign the presenter's fields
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

public final class ArticlesPresenter_MembersInjector implements MembersInjector<ArticlesPresenter> {
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<IArticlesRepo> articlesRepoProvider;

  private final Provider<ILocalization> localizationProvider;

  private final Provider<Router> routerProvider;

  private final Provider<INetworkStatus> networkStatusProvider;

  public ArticlesPresenter_MembersInjector(Provider<Scheduler> uiSchedulerProvider,
      Provider<IArticlesRepo> articlesRepoProvider, Provider<ILocalization> localizationProvider,
      Provider<Router> routerProvider, Provider<INetworkStatus> networkStatusProvider) {
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.articlesRepoProvider = articlesRepoProvider;
    this.localizationProvider = localizationProvider;
    this.routerProvider = routerProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  /**
   * Builds the injector through the constructor. The parameters have different types, so passing
   * them in the wrong order does not compile.
   */
  public static MembersInjector<ArticlesPresenter> create(Provider<Scheduler> uiSchedulerProvider,
      Provider<IArticlesRepo> articlesRepoProvider, Provider<ILocalization> localizationProvider,
      Provider<Router> routerProvider, Provider<INetworkStatus> networkStatusProvider) {
    return new ArticlesPresenter_MembersInjector(uiSchedulerProvider, articlesRepoProvider, localizationProvider, routerProvider, networkStatusProvider);
  }

  /**
   * Each injection fetches new values from the providers in a fixed order. If one provider throws,
   * the fields before it stay set and the rest stay unchanged, so a failed call can leave the
   * presenter partly filled.
   */
  @Override
  public void injectMembers(ArticlesPresenter instance) {
    injectUiScheduler(instance, uiSchedulerProvider.get());
    injectArticlesRepo(instance, articlesRepoProvider.get());
    injectLocalization(instance, localizationProvider.get());
    injectRouter(instance, routerProvider.get());
    injectNetworkStatus(instance, networkStatusProvider.get());
  }

  @Named("main")
  public static void injectUiScheduler(ArticlesPresenter instance, Scheduler uiScheduler) {
    instance.uiScheduler = uiScheduler;
  }

  public static void injectArticlesRepo(ArticlesPresenter instance, IArticlesRepo articlesRepo) {
    instance.articlesRepo = articlesRepo;
  }

  public static void injectLocalization(ArticlesPresenter instance, ILocalization localization) {
    instance.localization = localization;
  }

  public static void injectRouter(ArticlesPresenter instance, Router router) {
    instance.router = router;
  }

  public static void injectNetworkStatus(ArticlesPresenter instance,
      INetworkStatus networkStatus) {
    instance.networkStatus = networkStatus;
  }
}
