/*
 * Sets the UI scheduler, localization, router and auth repository on an existing
 * RegisterPresenter. Each injectMembers call draws one value from every stored provider and
 * assigns it through the static setter for that field.
 */
package ru.obdarel.m24ru.mvp.presenter;

import dagger.MembersInjector;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization;
import ru.obdarel.m24ru.mvp.model.repo.IAuthRepo;

public final class RegisterPresenter_MembersInjector implements MembersInjector<RegisterPresenter> {
  /**
   * The provider itself is kept, so a provider that yields a new object per get() gives each
   * injected presenter its own scheduler.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<ILocalization> localizationProvider;

  private final Provider<Router> routerProvider;

  private final Provider<IAuthRepo> authRepoProvider;

  public RegisterPresenter_MembersInjector(Provider<Scheduler> uiSchedulerProvider,
      Provider<ILocalization> localizationProvider, Provider<Router> routerProvider,
      Provider<IAuthRepo> authRepoProvider) {
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.localizationProvider = localizationProvider;
    this.routerProvider = routerProvider;
    this.authRepoProvider = authRepoProvider;
  }

  /**
   * A static factory that only forwards the four providers to the constructor.
   */
  public static MembersInjector<RegisterPresenter> create(
      Provider<Scheduler> uiSchedulerProvider, Provider<ILocalization> localizationProvider,
      Provider<Router> routerProvider, Provider<IAuthRepo> authRepoProvider) {
    return new RegisterPresenter_MembersInjector(uiSchedulerProvider, localizationProvider, routerProvider, authRepoProvider);
  }

  @Override
  public void injectMembers(RegisterPresenter instance) {
    // With a null instance, the scheduler is still fetched before the write throws
    // NullPointerException, and no field is set.
    injectUiScheduler(instance, uiSchedulerProvider.get());
    injectLocalization(instance, localizationProvider.get());
    injectRouter(instance, routerProvider.get());
    injectAuthRepo(instance, authRepoProvider.get());
  }

  public static void injectUiScheduler(RegisterPresenter instance, Scheduler uiScheduler) {
    instance.uiScheduler = uiScheduler;
  }

  public static void injectLocalization(RegisterPresenter instance, ILocalization localization) {
    instance.localization = localization;
  }

  public static void injectRouter(RegisterPresenter instance, Router router) {
    instance.router = router;
  }

  public static void injectAuthRepo(RegisterPresenter instance, IAuthRepo authRepo) {
    // A plain field write; whatever the provider returned, null included, is stored.
    instance.authRepo = authRepo;
  }
}
