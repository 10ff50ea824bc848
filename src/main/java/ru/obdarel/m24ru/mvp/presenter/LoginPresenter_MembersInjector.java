/*
 * Fills a LoginPresenter's uiScheduler, localization, router and authRepo fields after the
 * presenter has been constructed. injectMembers takes one value from each provider, in that order,
 * and routes it through a static inject method that assigns the field directly. The presenter
 * therefore depends on these fields being set before any code reads them, and they must not be
 * private.
 */
package ru.obdarel.m24ru.mvp.presenter;

import dagger.MembersInjector;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization;
import ru.obdarel.m24ru.mvp.model.repo.IAuthRepo;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<ILocalization> localizationProvider;

  private final Provider<Router> routerProvider;

  /**
   * Provider of the IAuthRepo. Resolving it may build the whole auth repository chain if that
   * binding is not scoped.
   */
  private final Provider<IAuthRepo> authRepoProvider;

  public LoginPresenter_MembersInjector(Provider<Scheduler> uiSchedulerProvider,
      Provider<ILocalization> localizationProvider, Provider<Router> routerProvider,
      Provider<IAuthRepo> authRepoProvider) {
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.localizationProvider = localizationProvider;
    this.routerProvider = routerProvider;
    this.authRepoProvider = authRepoProvider;
  }

  public static MembersInjector<LoginPresenter> create(Provider<Scheduler> uiSchedulerProvider,
      Provider<ILocalization> localizationProvider, Provider<Router> routerProvider,
      Provider<IAuthRepo> authRepoProvider) {
    return new LoginPresenter_MembersInjector(uiSchedulerProvider, localizationProvider, routerProvider, authRepoProvider);
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    // Any throwing provider stops injection part way. For example, a failure in the router
    // provider leaves router and authRepo unassigned while uiScheduler and localization are
    // already set.
    injectUiScheduler(instance, uiSchedulerProvider.get());
    injectLocalization(instance, localizationProvider.get());
    injectRouter(instance, routerProvider.get());
    injectAuthRepo(instance, authRepoProvider.get());
  }

  public static void injectUiScheduler(LoginPresenter instance, Scheduler uiScheduler) {
    instance.uiScheduler = uiScheduler;
  }

  public static void injectLocalization(LoginPresenter instance, ILocalization localization) {
    instance.localization = localization;
  }

  public static void injectRouter(LoginPresenter instance, Router router) {
    instance.router = router;
  }

  /**
   * No null check is made, so a null repository is stored as given.
   */
  public static void injectAuthRepo(LoginPresenter instance, IAuthRepo authRepo) {
    instance.authRepo = authRepo;
  }
}
