/*
 * Sets the five dependency fields of an already built MyCardPresenter: UI scheduler, localization,
 * router, auth repository and network cache. Providers come in once through the constructor or
 * create and are kept. Each injectMembers call asks every provider for a value and hands it to the
 * matching static setter, which writes the field directly.
 */
package ru.obdarel.m24ru.mvp.presenter;

import dagger.MembersInjector;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization;
import ru.obdarel.m24ru.mvp.model.network.INetworkCache;
import ru.obdarel.m24ru.mvp.model.repo.IAuthRepo;

public final class MyCardPresenter_MembersInjector implements MembersInjector<MyCardPresenter> {
  /**
   * The providers are stored rather than their values, so nothing is fetched until injectMembers
   * runs. A null provider is accepted here and only fails there.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<ILocalization> localizationProvider;

  private final Provider<Router> routerProvider;

  private final Provider<IAuthRepo> authRepoProvider;

  private final Provider<INetworkCache> networkCacheProvider;

  public MyCardPresenter_MembersInjector(Provider<Scheduler> uiSchedulerProvider,
      Provider<ILocalization> localizationProvider, Provider<Router> routerProvider,
      Provider<IAuthRepo> authRepoProvider, Provider<INetworkCache> networkCacheProvider) {
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.localizationProvider = localizationProvider;
    this.routerProvider = routerProvider;
    this.authRepoProvider = authRepoProvider;
    this.networkCacheProvider = networkCacheProvider;
  }

  public static MembersInjector<MyCardPresenter> create(Provider<Scheduler> uiSchedulerProvider,
      Provider<ILocalization> localizationProvider, Provider<Router> routerProvider,
      Provider<IAuthRepo> authRepoProvider, Provider<INetworkCache> networkCacheProvider) {
    return new MyCardPresenter_MembersInjector(uiSchedulerProvider, localizationProvider, routerProvider, authRepoProvider, networkCacheProvider);
  }

  @Override
  public void injectMembers(MyCardPresenter instance) {
    // Each get() runs before its setter, in this fixed order. If one provider throws, the fields
    // set before it keep their new values and the later ones stay untouched.
    injectUiScheduler(instance, uiSchedulerProvider.get());
    injectLocalization(instance, localizationProvider.get());
    injectRouter(instance, routerProvider.get());
    injectAuthRepo(instance, authRepoProvider.get());
    injectNetworkCache(instance, networkCacheProvider.get());
  }

  public static void injectUiScheduler(MyCardPresenter instance, Scheduler uiScheduler) {
    // This is a direct field write with no null check, so the presenter's field must not be
    // private for this class in the same package to reach it.
    instance.uiScheduler = uiScheduler;
  }

  public static void injectLocalization(MyCardPresenter instance, ILocalization localization) {
    instance.localization = localization;
  }

  public static void injectRouter(MyCardPresenter instance, Router router) {
    instance.router = router;
  }

  public static void injectAuthRepo(MyCardPresenter instance, IAuthRepo authRepo) {
    instance.authRepo = authRepo;
  }

  public static void injectNetworkCache(MyCardPresenter instance, INetworkCache networkCache) {
    instance.networkCache = networkCache;
  }
}
