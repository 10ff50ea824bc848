/*
 * Fills the injectable fields of an AuthPresenter that already exists: a UI Scheduler, an
 * ILocalization, a cicerone Router and an INetworkStatus. injectMembers reads each provider once
 * and assigns the values through the static inject methods. Those methods write straight to the
 * presenter's fields, so the fields cannot be private. Until injectMembers runs, the four fields
 * keep whatever the presenter's construction left in them.
 */
package ru.obdarel.m24ru.mvp.presenter;

import dagger.MembersInjector;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization;
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus;

public final class AuthPresenter_MembersInjector implements MembersInjector<AuthPresenter> {
  /**
   * Scheduler that the presenter stores as uiScheduler. Which thread it stands for is decided by
   * whatever binds this provider.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<ILocalization> localizationProvider;

  private final Provider<Router> routerProvider;

  private final Provider<INetworkStatus> networkStatusProvider;

  public AuthPresenter_MembersInjector(Provider<Scheduler> uiSchedulerProvider,
      Provider<ILocalization> localizationProvider, Provider<Router> routerProvider,
      Provider<INetworkStatus> networkStatusProvider) {
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.localizationProvider = localizationProvider;
    this.routerProvider = routerProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  public static MembersInjector<AuthPresenter> create(Provider<Scheduler> uiSchedulerProvider,
      Provider<ILocalization> localizationProvider, Provider<Router> routerProvider,
      Provider<INetworkStatus> networkStatusProvider) {
    return new AuthPresenter_MembersInjector(uiSchedulerProvider, localizationProvider, routerProvider, networkStatusProvider);
  }

  @Override
  public void injectMembers(AuthPresenter instance) {
    // Assignment order is scheduler, localization, router, network status. If a provider throws,
    // the fields after it stay unset.
    injectUiScheduler(instance, uiSchedulerProvider.get());
    injectLocalization(instance, localizationProvider.get());
    injectRouter(instance, routerProvider.get());
    injectNetworkStatus(instance, networkStatusProvider.get());
  }

  /**
   * Static setters let a caller inject one field with a value it has already resolved, without
   * building this injector. They do no null check, so null is stored as given.
   */
  public static void injectUiScheduler(AuthPresenter instance, Scheduler uiScheduler) {
    instance.uiScheduler = uiScheduler;
  }

  public static void injectLocalization(AuthPresenter instance, ILocalization localization) {
    instance.localization = localization;
  }

  public static void injectRouter(AuthPresenter instance, Router router) {
    instance.router = router;
  }

  public static void injectNetworkStatus(AuthPresenter instance, INetworkStatus networkStatus) {
    instance.networkStatus = networkStatus;
  }
}
