/*
 * Fills the dependency fields of an ArticlePresenter that already exists, following the Dagger
 * MembersInjector contract. Seven javax.inject Provider objects are stored at construction. Each
 * injectMembers call asks every provider for one value and passes it to a static setter, which
 * writes it straight into the matching presenter field. The static setters also work on their own,
 * so a caller that already holds a value can set one field without building this object. Because
 * the setters assign fields from outside the presenter class, those fields cannot be private.
 */
package ru.obdarel.m24ru.mvp.presenter;

import dagger.MembersInjector;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Named;
import javax.inject.Provider;

import ru.terrakok.cicerone.Router;
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization;
import ru.obdarel.m24ru.mvp.model.link.ILinkHandler;
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus;
import ru.obdarel.m24ru.mvp.model.player.IAudioPlayer;
import ru.obdarel.m24ru.mvp.model.repo.IArticlesRepo;

public final class ArticlePresenter_MembersInjector implements MembersInjector<ArticlePresenter> {
  /**
   * Every field keeps a provider, not a resolved value, so get() runs again on each injectMembers
   * call; whether that gives a shared object or a new one depends on how the binding behind the
   * provider is scoped.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<IArticlesRepo> articlesRepoProvider;

  private final Provider<ILocalization> localizationProvider;

  private final Provider<Router> routerProvider;

  private final Provider<ILinkHandler> linkHandlerProvider;

  private final Provider<IAudioPlayer> audioPlayerProvider;

  private final Provider<INetworkStatus> networkStatusProvider;

  public ArticlePresenter_MembersInjector(Provider<Scheduler> uiSchedulerProvider,
      Provider<IArticlesRepo> articlesRepoProvider, Provider<ILocalization> localizationProvider,
      Provider<Router> routerProvider, Provider<ILinkHandler> linkHandlerProvider,
      Provider<IAudioPlayer> audioPlayerProvider,
      Provider<INetworkStatus> networkStatusProvider) {
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.articlesRepoProvider = articlesRepoProvider;
    this.localizationProvider = localizationProvider;
    this.routerProvider = routerProvider;
    this.linkHandlerProvider = linkHandlerProvider;
    this.audioPlayerProvider = audioPlayerProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  /**
   * Passes its arguments to the constructor unchanged and in the same order, so the two ways of
   * building this injector produce the same result.
   */
  public static MembersInjector<ArticlePresenter> create(Provider<Scheduler> uiSchedulerProvider,
      Provider<IArticlesRepo> articlesRepoProvider, Provider<ILocalization> localizationProvider,
      Provider<Router> routerProvider, Provider<ILinkHandler> linkHandlerProvider,
      Provider<IAudioPlayer> audioPlayerProvider,
      Provider<INetworkStatus> networkStatusProvider) {
    return new ArticlePresenter_MembersInjector(uiSchedulerProvider, articlesRepoProvider, localizationProvider, routerProvider, linkHandlerProvider, audioPlayerProvider, networkStatusProvider);
  }

  /**
   * Asks the providers for their values and assigns them one at a time in the order below. If a
   * get() throws, the fields before it are already set and the later ones keep their old values. A
   * null provider or a null instance fails here with a NullPointerException, because nothing
   * checks them earlier.
   */
  @Override
  public void injectMembers(ArticlePresenter instance) {
    injectUiScheduler(instance, uiSchedulerProvider.get());
    injectArticlesRepo(instance, articlesRepoProvider.get());
    injectLocalization(instance, localizationProvider.get());
    injectRouter(instance, routerProvider.get());
    injectLinkHandler(instance, linkHandlerProvider.get());
    injectAudioPlayer(instance, audioPlayerProvider.get());
    injectNetworkStatus(instance, networkStatusProvider.get());
  }

  @Named("main")
  public static void injectUiScheduler(ArticlePresenter instance, Scheduler uiScheduler) {
    instance.uiScheduler = uiScheduler;
  }

  public static void injectArticlesRepo(ArticlePresenter instance, IArticlesRepo articlesRepo) {
    instance.articlesRepo = articlesRepo;
  }

  public static void injectLocalization(ArticlePresenter instance, ILocalization localization) {
    instance.localization = localization;
  }

  public static void injectRouter(ArticlePresenter instance, Router router) {
    instance.router = router;
  }

  public static void injectLinkHandler(ArticlePresenter instance, ILinkHandler linkHandler) {
    instance.linkHandler = linkHandler;
  }

  public static void injectAudioPlayer(ArticlePresenter instance, IAudioPlayer audioPlayer) {
    instance.audioPlayer = audioPlayer;
  }

  public static void injectNetworkStatus(ArticlePresenter instance,
      INetworkStatus networkStatus) {
    instance.networkStatus = networkStatus;
  }
}
