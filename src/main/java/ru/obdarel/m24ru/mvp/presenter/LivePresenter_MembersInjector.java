/*
 * Fills the six dependency fields of a LivePresenter by the Dagger MembersInjector contract. The
 * providers are stored at construction: a main-named Scheduler, localization, the Router, the live
 * repository, the cast player and network status. Each injectMembers call resolves every provider
 * once and hands the value to a static setter that assigns the presenter field directly. The
 * setters can also be called on their own to set one field.
 */
package ru.obdarel.m24ru.mvp.presenter;

import dagger.MembersInjector;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Named;
import javax.inject.Provider;

import ru.terrakok.cicerone.Router;
import ru.obdarel.m24ru.mvp.model.cast.ICastPlayer;
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization;
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus;
import ru.obdarel.m24ru.mvp.model.repo.ILiveRepo;

public final class LivePresenter_MembersInjector implements MembersInjector<LivePresenter> {
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<ILocalization> localizationProvider;

  private final Provider<Router> routerProvider;

  private final Provider<ILiveRepo> liveRepoProvider;

  private final Provider<ICastPlayer> castPlayerProvider;

  private final Provider<INetworkStatus> networkStatusProvider;

  /**
   * The parameter order is localization and then router, which differs from the article injectors.
   * Callers must follow this signature rather than the order of any other injector.
   */
  public LivePresenter_MembersInjector(Provider<Scheduler> uiSchedulerProvider,
      Provider<ILocalization> localizationProvider, Provider<Router> routerProvider,
      Provider<ILiveRepo> liveRepoProvider, Provider<ICastPlayer> castPlayerProvider,
      Provider<INetworkStatus> networkStatusProvider) {
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.localizationProvider = localizationProvider;
    this.routerProvider = routerProvider;
    this.liveRepoProvider = liveRepoProvider;
    this.castPlayerProvider = castPlayerProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  public static MembersInjector<LivePresenter> create(Provider<Scheduler> uiSchedulerProvider,
      Provider<ILocalization> localizationProvider, Provider<Router> routerProvider,
      Provider<ILiveRepo> liveRepoProvider, Provider<ICastPlayer> castPlayerProvider,
      Provider<INetworkStatus> networkStatusProvider) {
    return new LivePresenter_MembersInjector(uiSchedulerProvider, localizationProvider, routerProvider, liveRepoProvider, castPlayerProvider, networkStatusProvider);
  }

  /**
   * One get() per provider per call, in this order. A throwing provider stops the sequence, so the
   * fields before it are set and the later ones, such as the cast player and network status, are
   * not.
   */
  @Override
  public void injectMembers(LivePresenter instance) {
    injectUiScheduler(instance, uiSchedulerProvider.get());
    injectLocalization(instance, localizationProvider.get());
    injectRouter(instance, routerProvider.get());
    injectLiveRepo(instance, liveRepoProvider.get());
    injectCastPlayer(instance, castPlayerProvider.get());
    injectNetworkStatus(instance, networkStatusProvider.get());
  }

  /**
   * The qualifier marks that this field takes the Scheduler bound as "main", not some other
   * Scheduler.
   */
  @Named("main")
  public static void injectUiScheduler(LivePresenter instance, Scheduler uiScheduler) {
    instance.uiScheduler = uiScheduler;
  }

  public static void injectLocalization(LivePresenter instance, ILocalization localization) {
    instance.localization = localization;
  }

  public static void injectRouter(LivePresenter instance, Router router) {
    instance.router = router;
  }

  public static void injectLiveRepo(LivePresenter instance, ILiveRepo liveRepo) {
    instance.liveRepo = liveRepo;
  }

  /**
   * The assignment does not check for null, so a provider that yields null leaves the cast player
   * field null.
   */
  public static void injectCastPlayer(LivePresenter instance, ICastPlayer castPlayer) {
    instance.castPlayer = castPlayer;
  }

  public static void injectNetworkStatus(LivePresenter instance, INetworkStatus networkStatus) {
    instance.networkStatus = networkStatus;
  }
}
