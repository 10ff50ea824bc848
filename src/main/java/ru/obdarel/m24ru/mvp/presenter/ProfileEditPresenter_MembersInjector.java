/*
 * Fills an existing ProfileEditPresenter with five collaborators: UI scheduler, localization,
 * router, auth repository and network cache. The injector stores one provider per collaborator.
 * injectMembers asks each provider once per call and routes the value through a public static
 * setter that assigns the matching field; those setters can also be called alone.
 */
package ru.obdarel.m24ru.mvp.presenter;

import dagger.MembersInjector;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization;
import ru.obdarel.m24ru.mvp.model.network.INetworkCache;
import ru.obdarel.m24ru.mvp.model.repo.IAuthRepo;

public final class ProfileEditPresenter_MembersInjector implements MembersInjector<ProfileEditPresenter> {
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<ILocalization> localizationProvider;

  private final Provider<Router> routerProvider;

  private final Provider<IAuthRepo> authRepoProvider;

  /**
   * Like the others, the cache is obtained only when injectMembers runs, not when the injector is
   * built.
   */
  private final Provider<INetworkCache> networkCacheProvider;

  public ProfileEditPresenter_MembersInjector(Provider<Scheduler> uiSchedulerProvider,
      Provider<ILocalization> localizationProvider, Provider<Router> routerProvider,
      Provider<IAuthRepo> authRepoProvider, Provider<INetworkCache> networkCacheProvider) {
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.localizationProvider = localizationProvider;
    this.routerProvider = routerProvider;
    this.authRepoProvider = authRepoProvider;
    this.networkCacheProvider = networkCacheProvider;
  }

  /**
   * Returns a new injector each time; it keeps no shared instance.
   */
  public static MembersInjector<ProfileEditPresenter> create(
      Provider<Scheduler> uiSchedulerProvider, Provider<ILocalization> localizationProvider,
      Provider<Router> routerProvider, Provider<IAuthRepo> authRepoProvider,
      Provider<INetworkCache> networkCacheProvider) {
    return new ProfileEditPresenter_MembersInjector(uiSchedulerProvider, localizationProvider, routerProvider, authRepoProvider, networkCacheProvider);
  }

  @Override
  public void injectMembers(ProfileEditPresenter instance) {
    // Each argument is evaluated before its setter runs. A provider that throws therefore leaves
    // the earlier fields assigned, and this one and the later ones untouched.
    injectUiScheduler(instance, uiSchedulerProvider.get());
    injectLocalization(instance, localizationProvider.get());
    injectRouter(instance, routerProvider.get());
    injectAuthRepo(instance, authRepoProvider.get());
    injectNetworkCache(instance, networkCacheProvider.get());
  }

  public static void injectUiScheduler(ProfileEditPresenter instance, Scheduler uiScheduler) {
    instance.uiScheduler = uiScheduler;
  }

  public static void injectLocalization(ProfileEditPresenter instance, ILocalization localization) {
    instance.localization = localization;
  }

  public static void injectRouter(ProfileEditPresenter instance, Router router) {
    instance.router = router;
  }

  public static void injectAuthRepo(ProfileEditPresenter instance, IAuthRepo authRepo) {
    instance.authRepo = authRepo;
  }

  public static void injectNetworkCache(ProfileEditPresenter instance, INetworkCache networkCache) {
    // There is no null check, and the field must be non-private for this write to compile from
    // another class in the package.
    instance.networkCache = networkCache;
  }
}
