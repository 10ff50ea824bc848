/*
 * Fills the four dependency fields of an OfferDescriptionPresenter that already exists: a UI
 * Scheduler, an ILocalization, a Cicerone Router and an IAuthRepo. The constructor or the create
 * factory keeps one javax.inject.Provider per dependency. injectMembers then asks each provider
 * for a value and passes it to the matching static setter, which writes the presenter's field
 * directly.
 */
package ru.obdarel.m24ru.mvp.presenter.service;

import dagger.MembersInjector;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization;
import ru.obdarel.m24ru.mvp.model.repo.IAuthRepo;

public final class OfferDescriptionPresenter_MembersInjector implements MembersInjector<OfferDescriptionPresenter> {
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<ILocalization> localizationProvider;

  private final Provider<Router> routerProvider;

  private final Provider<IAuthRepo> authRepoProvider;

  public OfferDescriptionPresenter_MembersInjector(Provider<Scheduler> uiSchedulerProvider,
      Provider<ILocalization> localizationProvider, Provider<Router> routerProvider,
      Provider<IAuthRepo> authRepoProvider) {
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.localizationProvider = localizationProvider;
    this.routerProvider = routerProvider;
    this.authRepoProvider = authRepoProvider;
  }

  public static MembersInjector<OfferDescriptionPresenter> create(
      Provider<Scheduler> uiSchedulerProvider, Provider<ILocalization> localizationProvider,
      Provider<Router> routerProvider, Provider<IAuthRepo> authRepoProvider) {
    return new OfferDescriptionPresenter_MembersInjector(
        uiSchedulerProvider, localizationProvider, routerProvider, authRepoProvider);
  }

  /**
   * Each call asks every provider once, in this order: scheduler, localization, router, auth repo.
   * The providers' own scoping decides whether repeated injections share values. The fields are
   * set only after the presenter is built, so its constructor cannot rely on them.
   */
  @Override
  public void injectMembers(OfferDescriptionPresenter instance) {
    injectUiScheduler(instance, uiSchedulerProvider.get());
    injectLocalization(instance, localizationProvider.get());
    injectRouter(instance, routerProvider.get());
    injectAuthRepo(instance, authRepoProvider.get());
  }

  /**
   * The static setters assign with no checks, so a null value leaves the field null. A null
   * instance throws NullPointerException, but only after the provider has already been queried.
   */
  public static void injectUiScheduler(OfferDescriptionPresenter instance, Scheduler uiScheduler) {
    instance.uiScheduler = uiScheduler;
  }

  public static void injectLocalization(
      OfferDescriptionPresenter instance, ILocalization localization) {
    instance.localization = localization;
  }

  public static void injectRouter(OfferDescriptionPresenter instance, Router router) {
    instance.router = router;
  }

  public static void injectAuthRepo(OfferDescriptionPresenter instance, IAuthRepo authRepo) {
    instance.authRepo = authRepo;
  }
}
