/*
 * Sets the three dependencies of a MainPresenter, which are a main-named Scheduler, the Router and
 * localization, through the Dagger MembersInjector contract. injectMembers reads each stored
 * provider once and writes the values through static field setters.
 */
package ru.obdarel.m24ru.mvp.presenter;

import dagger.MembersInjector;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Named;
import javax.inject.Provider;

import ru.terrakok.cicerone.Router;
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<Router> routerProvider;

  private final Provider<ILocalization> localizationProvider;

  public MainPresenter_MembersInjector(Provider<Scheduler> uiSchedulerProvider,
      Provider<Router> routerProvider, Provider<ILocalization> localizationProvider) {
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.routerProvider = routerProvider;
    this.localizationProvider = localizationProvider;
  }

  public static MembersInjector<MainPresenter> create(Provider<Scheduler> uiSchedulerProvider,
      Provider<Router> routerProvider, Provider<ILocalization> localizationProvider) {
    return new MainPresenter_MembersInjector(uiSchedulerProvider, routerProvider, localizationProvider);
  }

  /**
   * The values are assigned in this order. A throwing provider leaves the later fields as they
   * were.
   */
  @Override
  public void injectMembers(MainPresenter instance) {
    injectUiScheduler(instance, uiSchedulerProvider.get());
    injectRouter(instance, routerProvider.get());
    injectLocalization(instance, localizationProvider.get());
  }

  @Named("main")
  public static void injectUiScheduler(MainPresenter instance, Scheduler uiScheduler) {
    instance.uiScheduler = uiScheduler;
  }

  public static void injectRouter(MainPresenter instance, Router router) {
    instance.router = router;
  }

  public static void injectLocalization(MainPresenter instance, ILocalization localization) {
    instance.localization = localization;
  }
}
