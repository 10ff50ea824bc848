/*
 * Injects three dependencies into an existing OfferAddressPresenter: the UI scheduler,
 * localization and router. injectMembers fetches one value from each stored provider per call and
 * assigns it through the public static setters, which can also be called on their own with values
 * already at hand.
 */
package ru.obdarel.m24ru.mvp.presenter;

import dagger.MembersInjector;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization;

public final class OfferAddressPresenter_MembersInjector implements MembersInjector<OfferAddressPresenter> {
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<ILocalization> localizationProvider;

  private final Provider<Router> routerProvider;

  public OfferAddressPresenter_MembersInjector(Provider<Scheduler> uiSchedulerProvider,
      Provider<ILocalization> localizationProvider, Provider<Router> routerProvider) {
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.localizationProvider = localizationProvider;
    this.routerProvider = routerProvider;
  }

  /**
   * A static factory with the same argument order as the constructor; it adds no checks.
   */
  public static MembersInjector<OfferAddressPresenter> create(
      Provider<Scheduler> uiSchedulerProvider, Provider<ILocalization> localizationProvider,
      Provider<Router> routerProvider) {
    return new OfferAddressPresenter_MembersInjector(uiSchedulerProvider, localizationProvider, routerProvider);
  }

  @Override
  public void injectMembers(OfferAddressPresenter instance) {
    // With a null instance, uiSchedulerProvider.get() still runs before the assignment throws
    // NullPointerException.
    injectUiScheduler(instance, uiSchedulerProvider.get());
    injectLocalization(instance, localizationProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectUiScheduler(OfferAddressPresenter instance, Scheduler uiScheduler) {
    // Stores whatever it is given, null included.
    instance.uiScheduler = uiScheduler;
  }

  public static void injectLocalization(OfferAddressPresenter instance,
      ILocalization localization) {
    instance.localization = localization;
  }

  public static void injectRouter(OfferAddressPresenter instance, Router router) {
    instance.router = router;
  }
}
