/*
 * Populates an existing OffersPresenter with six dependencies: UI scheduler, offers repository,
 * localization, router, network status and auth repository. Providers are kept from construction
 * or create. Each injectMembers call pulls one value from every provider and passes it to the
 * matching static setter, which writes the field directly. The setters are public and static, so
 * code that already holds the values can set a single field without an injector.
 */
package ru.obdarel.m24ru.mvp.presenter;

import dagger.MembersInjector;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization;
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus;
import ru.obdarel.m24ru.mvp.model.repo.IAuthRepo;
import ru.obdarel.m24ru.mvp.model.repo.IOffersRepo;

public final class OffersPresenter_MembersInjector implements MembersInjector<OffersPresenter> {
  private final Provider<Scheduler> uiSchedulerProvider;

  /**
   * create and the constructor take this provider second, right after the scheduler provider and
   * ahead of localization.
   */
  private final Provider<IOffersRepo> offersRepoProvider;

  private final Provider<ILocalization> localizationProvider;

  private final Provider<Router> routerProvider;

  private final Provider<INetworkStatus> networkStatusProvider;

  private final Provider<IAuthRepo> authRepoProvider;

  public OffersPresenter_MembersInjector(Provider<Scheduler> uiSchedulerProvider,
      Provider<IOffersRepo> offersRepoProvider, Provider<ILocalization> localizationProvider,
      Provider<Router> routerProvider, Provider<INetworkStatus> networkStatusProvider,
      Provider<IAuthRepo> authRepoProvider) {
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.offersRepoProvider = offersRepoProvider;
    this.localizationProvider = localizationProvider;
    this.routerProvider = routerProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.authRepoProvider = authRepoProvider;
  }

  public static MembersInjector<OffersPresenter> create(Provider<Scheduler> uiSchedulerProvider,
      Provider<IOffersRepo> offersRepoProvider, Provider<ILocalization> localizationProvider,
      Provider<Router> routerProvider, Provider<INetworkStatus> networkStatusProvider,
      Provider<IAuthRepo> authRepoProvider) {
    // Passes the six providers straight through, in the same order the constructor declares them.
    return new OffersPresenter_MembersInjector(uiSchedulerProvider, offersRepoProvider, localizationProvider, routerProvider, networkStatusProvider, authRepoProvider);
  }

  @Override
  public void injectMembers(OffersPresenter instance) {
    // There is one get() per provider per call, in this order. A failure from any provider leaves
    // the fields before it set and the rest unchanged.
    injectUiScheduler(instance, uiSchedulerProvider.get());
    injectOffersRepo(instance, offersRepoProvider.get());
    injectLocalization(instance, localizationProvider.get());
    injectRouter(instance, routerProvider.get());
    injectNetworkStatus(instance, networkStatusProvider.get());
    injectAuthRepo(instance, authRepoProvider.get());
  }

  public static void injectUiScheduler(OffersPresenter instance, Scheduler uiScheduler) {
    instance.uiScheduler = uiScheduler;
  }

  public static void injectOffersRepo(OffersPresenter instance, IOffersRepo offersRepo) {
    instance.offersRepo = offersRepo;
  }

  public static void injectLocalization(OffersPresenter instance, ILocalization localization) {
    instance.localization = localization;
  }

  public static void injectRouter(OffersPresenter instance, Router router) {
    instance.router = router;
  }

  public static void injectNetworkStatus(OffersPresenter instance, INetworkStatus networkStatus) {
    // A direct assignment with no null check; the field must be visible to this class, so it
    // cannot be private.
    instance.networkStatus = networkStatus;
  }

  public static void injectAuthRepo(OffersPresenter instance, IAuthRepo authRepo) {
    instance.authRepo = authRepo;
  }
}
