/*
 * Fills an IntroPageThreePresenter's uiScheduler, authRepo, localization and router fields from
 * four providers. injectMembers resolves each provider once and writes the value through a static
 * inject method. Those methods assign the fields directly, so the fields need at least package
 * visibility. Unlike the login and offer injectors, this one injects the auth repository second,
 * right after the scheduler.
 */
package ru.obdarel.m24ru.mvp.presenter;

import dagger.MembersInjector;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization;
import ru.obdarel.m24ru.mvp.model.repo.IAuthRepo;

public final class IntroPageThreePresenter_MembersInjector implements MembersInjector<IntroPageThreePresenter> {
  private final Provider<Scheduler> uiSchedulerProvider;

  /**
   * Source of the IAuthRepo. In the graph this comes from the auth repository factory, which
   * itself needs the API, storage, network status and token store.
   */
  private final Provider<IAuthRepo> authRepoProvider;

  private final Provider<ILocalization> localizationProvider;

  private final Provider<Router> routerProvider;

  public IntroPageThreePresenter_MembersInjector(Provider<Scheduler> uiSchedulerProvider,
      Provider<IAuthRepo> authRepoProvider, Provider<ILocalization> localizationProvider,
      Provider<Router> routerProvider) {
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.authRepoProvider = authRepoProvider;
    this.localizationProvider = localizationProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<IntroPageThreePresenter> create(
      Provider<Scheduler> uiSchedulerProvider, Provider<IAuthRepo> authRepoProvider,
      Provider<ILocalization> localizationProvider, Provider<Router> routerProvider) {
    return new IntroPageThreePresenter_MembersInjector(uiSchedulerProvider, authRepoProvider, localizationProvider, routerProvider);
  }

  @Override
  public void injectMembers(IntroPageThreePresenter instance) {
    // Each call to injectMembers pulls new values from the providers. Injecting the same presenter
    // twice overwrites the fields with whatever the providers return the second time.
    injectUiScheduler(instance, uiSchedulerProvider.get());
    injectAuthRepo(instance, authRepoProvider.get());
    injectLocalization(instance, localizationProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectUiScheduler(IntroPageThreePresenter instance, Scheduler uiScheduler) {
    instance.uiScheduler = uiScheduler;
  }

  /**
   * Plain field assignment with no null check, so passing null leaves authRepo null.
   */
  public static void injectAuthRepo(IntroPageThreePresenter instance, IAuthRepo authRepo) {
    instance.authRepo = authRepo;
  }

  public static void injectLocalization(IntroPageThreePresenter instance, ILocalization localization) {
    instance.localization = localization;
  }

  public static void injectRouter(IntroPageThreePresenter instance, Router router) {
    instance.router = router;
  }
}
