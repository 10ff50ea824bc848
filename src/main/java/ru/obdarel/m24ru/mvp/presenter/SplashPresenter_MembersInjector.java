/*
 * Fills the dependency fields of an already constructed SplashPresenter through Dagger's
 * MembersInjector contract. The four providers are stored at construction, and each injectMembers
 * call takes one value from every provider and writes it into the matching presenter field through
 * a static setter. Injection runs after the presenter exists, so none of these fields holds a
 * value while the presenter's constructor runs.
 */
package ru.obdarel.m24ru.mvp.presenter;

import dagger.MembersInjector;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Named;
import javax.inject.Provider;

import ru.obdarel.m24ru.mvp.model.cast.ICastPlayer;
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization;
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus;

public final class SplashPresenter_MembersInjector implements MembersInjector<SplashPresenter> {
  /**
   * No provider is queried until injectMembers runs; storing it here only records where the value
   * will come from.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<ICastPlayer> castPlayerProvider;

  private final Provider<ILocalization> localizationProvider;

  private final Provider<INetworkStatus> networkStatusProvider;

  public SplashPresenter_MembersInjector(Provider<Scheduler> uiSchedulerProvider,
      Provider<ICastPlayer> castPlayerProvider, Provider<ILocalization> localizationProvider,
      Provider<INetworkStatus> networkStatusProvider) {
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.castPlayerProvider = castPlayerProvider;
    this.localizationProvider = localizationProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  /**
   * Static factory that builds the same injector as the constructor but returns it as the
   * MembersInjector interface.
   */
  public static MembersInjector<SplashPresenter> create(Provider<Scheduler> uiSchedulerProvider,
      Provider<ICastPlayer> castPlayerProvider, Provider<ILocalization> localizationProvider,
      Provider<INetworkStatus> networkStatusProvider) {
    return new SplashPresenter_MembersInjector(uiSchedulerProvider, castPlayerProvider, localizationProvider, networkStatusProvider);
  }

  @Override
  public void injectMembers(SplashPresenter instance) {
    // Each call makes one get() per provider, in this order: scheduler, cast player, localization,
    // network status. An exception from any get() leaves the later fields unset.
    injectUiScheduler(instance, uiSchedulerProvider.get());
    injectCastPlayer(instance, castPlayerProvider.get());
    injectLocalization(instance, localizationProvider.get());
    injectNetworkStatus(instance, networkStatusProvider.get());
  }

  /**
   * The "main" qualifier names which Scheduler binding belongs in this field.
   */
  @Named("main")
  public static void injectUiScheduler(SplashPresenter instance, Scheduler uiScheduler) {
    // Plain field write with no null check; it reaches the field directly from this package, so
    // the field cannot be private.
    instance.uiScheduler = uiScheduler;
  }

  public static void injectCastPlayer(SplashPresenter instance, ICastPlayer castPlayer) {
    instance.castPlayer = castPlayer;
  }

  public static void injectLocalization(SplashPresenter instance, ILocalization localization) {
    instance.localization = localization;
  }

  public static void injectNetworkStatus(SplashPresenter instance, INetworkStatus networkStatus) {
    instance.networkStatus = networkStatus;
  }
}
