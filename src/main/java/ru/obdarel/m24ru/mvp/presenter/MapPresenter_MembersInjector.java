/*
 * Fills a MapPresenter's uiScheduler, localization, router and networkStatus fields from four
 * providers. injectMembers resolves them in that order and writes each value through its static
 * inject method, which assigns the field without checks. Callers that already hold the values can
 * use those static methods directly, one field at a time.
 */
package ru.obdarel.m24ru.mvp.presenter;

import dagger.MembersInjector;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization;
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus;

public final class MapPresenter_MembersInjector implements MembersInjector<MapPresenter> {
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<ILocalization> localizationProvider;

  private final Provider<Router> routerProvider;

  /**
   * INetworkStatus is injected into the presenter itself. The offers and auth repositories also
   * receive one through their factories.
   */
  private final Provider<INetworkStatus> networkStatusProvider;

  public MapPresenter_MembersInjector(Provider<Scheduler> uiSchedulerProvider,
      Provider<ILocalization> localizationProvider, Provider<Router> routerProvider,
      Provider<INetworkStatus> networkStatusProvider) {
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.localizationProvider = localizationProvider;
    this.routerProvider = routerProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  public static MembersInjector<MapPresenter> create(Provider<Scheduler> uiSchedulerProvider,
      Provider<ILocalization> localizationProvider, Provider<Router> routerProvider,
      Provider<INetworkStatus> networkStatusProvider) {
    return new MapPresenter_MembersInjector(uiSchedulerProvider, localizationProvider, routerProvider, networkStatusProvider);
  }

  @Override
  public void injectMembers(MapPresenter instance) {
    // Values come from the providers at the moment of injection. A second injectMembers call on
    // the same presenter replaces all four fields.
    injectUiScheduler(instance, uiSchedulerProvider.get());
    injectLocalization(instance, localizationProvider.get());
    injectRouter(instance, routerProvider.get());
    injectNetworkStatus(instance, networkStatusProvider.get());
  }

  public static void injectUiScheduler(MapPresenter instance, Scheduler uiScheduler) {
    instance.uiScheduler = uiScheduler;
  }

  public static void injectLocalization(MapPresenter instance, ILocalization localization) {
    instance.localization = localization;
  }

  public static void injectRouter(MapPresenter instance, Router router) {
    instance.router = router;
  }

  /**
   * Direct field write, so networkStatus must be visible from this package and null is accepted
   * without complaint.
   */
  public static void injectNetworkStatus(MapPresenter instance, INetworkStatus networkStatus) {
    instance.networkStatus = networkStatus;
  }
}
