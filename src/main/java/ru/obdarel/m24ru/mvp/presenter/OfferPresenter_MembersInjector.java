/*
 * Wires an existing OfferPresenter with its UI scheduler, localization, router and auth
 * repository, taken from providers. The constructor and create only store the providers. The
 * values are fetched inside injectMembers, which feeds each one to a static setter that assigns
 * the presenter's field.
 */
package ru.obdarel.m24ru.mvp.presenter;

import dagger.MembersInjector;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization;
import ru.obdarel.m24ru.mvp.model.repo.IAuthRepo;

public final class OfferPresenter_MembersInjector implements MembersInjector<OfferPresenter> {
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<ILocalization> localizationProvider;

  private final Provider<Router> routerProvider;

  private final Provider<IAuthRepo> authRepoProvider;

  public OfferPresenter_MembersInjector(Provider<Scheduler> uiSchedulerProvider,
      Provider<ILocalization> localizationProvider, Provider<Router> routerProvider,
      Provider<IAuthRepo> authRepoProvider) {
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.localizationProvider = localizationProvider;
    this.routerProvider = routerProvider;
    this.authRepoProvider = authRepoProvider;
  }

  /**
   * Equivalent to the constructor. The four providers have distinct generic types, so a swapped
   * argument does not compile.
   */
  public static MembersInjector<OfferPresenter> create(Provider<Scheduler> uiSchedulerProvider,
      Provider<ILocalization> localizationProvider, Provider<Router> routerProvider,
      Provider<IAuthRepo> authRepoProvider) {
    return new OfferPresenter_MembersInjector(uiSchedulerProvider, localizationProvider, routerProvider, authRepoProvider);
  }

  @Override
  public void injectMembers(OfferPresenter instance) {
    // Fields are set in declaration order. A provider that throws stops the sequence, leaving
    // earlier fields assigned and later ones as they were.
    injectUiScheduler(instance, uiSchedulerProvider.get());
    injectLocalization(instance, localizationProvider.get());
    injectRouter(instance, routerProvider.get());
    injectAuthRepo(instance, authRepoProvider.get());
  }

  public static void injectUiScheduler(OfferPresenter instance, Scheduler uiScheduler) {
    instance.uiScheduler = uiScheduler;
  }

  public static void injectLocalization(OfferPresenter instance, ILocalization localization) {
    instance.localization = localization;
  }

  public static void injectRouter(OfferPresenter instance, Router router) {
    // There is no check on router; a null value is stored as is.
    instance.router = router;
  }

  public static void injectAuthRepo(OfferPresenter instance, IAuthRepo authRepo) {
    instance.authRepo = authRepo;
  }
}
