/*
 * Assigns the UI scheduler, localization, router and auth repository to an existing
 * PasswordRestorePresenter. Providers are stored on construction and read only in injectMembers,
 * one get() each per call. Their results go through static setters that write the fields directly.
 */
package ru.obdarel.m24ru.mvp.presenter;

import dagger.MembersInjector;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization;
import ru.obdarel.m24ru.mvp.model.repo.IAuthRepo;

public final class PasswordRestorePresenter_MembersInjector implements MembersInjector<PasswordRestorePresenter> {
  /**
   * A null provider is stored without complaint and only surfaces as a NullPointerException when
   * injectMembers calls get() on it.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<ILocalization> localizationProvider;

  private final Provider<Router> routerProvider;

  private final Provider<IAuthRepo> authRepoProvider;

  public PasswordRestorePresenter_MembersInjector(Provider<Scheduler> uiSchedulerProvider,
      Provider<ILocalization> localizationProvider, Provider<Router> routerProvider,
      Provider<IAuthRepo> authRepoProvider) {
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.localizationProvider = localizationProvider;
    this.routerProvider = routerProvider;
    this.authRepoProvider = authRepoProvider;
  }

  /**
   * A static entry point equivalent to the constructor.
   */
  public static MembersInjector<PasswordRestorePresenter> create(
      Provider<Scheduler> uiSchedulerProvider, Provider<ILocalization> localizationProvider,
      Provider<Router> routerProvider, Provider<IAuthRepo> authRepoProvider) {
    return new PasswordRestorePresenter_MembersInjector(uiSchedulerProvider, localizationProvider, routerProvider, authRepoProvider);
  }

  @Override
  public void injectMembers(PasswordRestorePresenter instance) {
    // The presenter must already exist, because this sets fields but does not construct it.
    // Running it again replaces every field.
    injectUiScheduler(instance, uiSchedulerProvider.get());
    injectLocalization(instance, localizationProvider.get());
    injectRouter(instance, routerProvider.get());
    injectAuthRepo(instance, authRepoProvider.get());
  }

  public static void injectUiScheduler(PasswordRestorePresenter instance, Scheduler uiScheduler) {
    instance.uiScheduler = uiScheduler;
  }

  public static void injectLocalization(PasswordRestorePresenter instance,
      ILocalization localization) {
    instance.localization = localization;
  }

  public static void injectRouter(PasswordRestorePresenter instance, Router router) {
    instance.router = router;
  }

  public static void injectAuthRepo(PasswordRestorePresenter instance, IAuthRepo authRepo) {
    // Same contract as the other setters: plain assignment, null stored as given, and the field
    // must not be private.
    instance.authRepo = authRepo;
  }
}
