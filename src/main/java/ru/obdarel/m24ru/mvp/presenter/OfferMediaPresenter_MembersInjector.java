/*
 * Supplies an existing OfferMediaPresenter with its UI scheduler, localization, router and auth
 * repository. The four providers are captured at construction and consulted only inside
 * injectMembers. That method pulls one value from each provider per call and writes it via the
 * matching static setter.
 */
package ru.obdarel.m24ru.mvp.presenter;

import dagger.MembersInjector;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization;
import ru.obdarel.m24ru.mvp.model.repo.IAuthRepo;

public final class OfferMediaPresenter_MembersInjector implements MembersInjector<OfferMediaPresenter> {
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<ILocalization> localizationProvider;

  private final Provider<Router> routerProvider;

  /**
   * Held as a provider, so the repository is looked up on each injection rather than once when the
   * injector is built. Whether repeated lookups return one shared object depends on the provider.
   */
  private final Provider<IAuthRepo> authRepoProvider;

  public OfferMediaPresenter_MembersInjector(Provider<Scheduler> uiSchedulerProvider,
      Provider<ILocalization> localizationProvider, Provider<Router> routerProvider,
      Provider<IAuthRepo> authRepoProvider) {
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.localizationProvider = localizationProvider;
    this.routerProvider = routerProvider;
    this.authRepoProvider = authRepoProvider;
  }

  public static MembersInjector<OfferMediaPresenter> create(Provider<Scheduler> uiSchedulerProvider,
      Provider<ILocalization> localizationProvider, Provider<Router> routerProvider,
      Provider<IAuthRepo> authRepoProvider) {
    return new OfferMediaPresenter_MembersInjector(uiSchedulerProvider, localizationProvider, routerProvider, authRepoProvider);
  }

  @Override
  public void injectMembers(OfferMediaPresenter instance) {
    // Calling injectMembers twice on one presenter overwrites all four fields with freshly fetched
    // values.
    injectUiScheduler(instance, uiSchedulerProvider.get());
    injectLocalization(instance, localizationProvider.get());
    injectRouter(instance, routerProvider.get());
    injectAuthRepo(instance, authRepoProvider.get());
  }

  public static void injectUiScheduler(OfferMediaPresenter instance, Scheduler uiScheduler) {
    instance.uiScheduler = uiScheduler;
  }

  public static void injectLocalization(OfferMediaPresenter instance, ILocalization localization) {
    instance.localization = localization;
  }

  public static void injectRouter(OfferMediaPresenter instance, Router router) {
    instance.router = router;
  }

  public static void injectAuthRepo(OfferMediaPresenter instance, IAuthRepo authRepo) {
    // Assigns the field directly, so the field must be non-private; there is no null check.
    instance.authRepo = authRepo;
  }
}
