/*
 * Fills four dependency fields of a SearchPresenter under the Dagger MembersInjector contract: a
 * main-named Scheduler, the articles repository, localization and the Router. Unlike the news
 * injectors, it takes no network status provider. Each injectMembers call resolves every provider
 * once and assigns the values through static setters that write the fields directly.
 */
package ru.obdarel.m24ru.mvp.presenter;

import dagger.MembersInjector;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Named;
import javax.inject.Provider;

import ru.terrakok.cicerone.Router;
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization;
import ru.obdarel.m24ru.mvp.model.repo.IArticlesRepo;

public final class SearchPresenter_MembersInjector implements MembersInjector<SearchPresenter> {
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<IArticlesRepo> articlesRepoProvider;

  private final Provider<ILocalization> localizationProvider;

  private final Provider<Router> routerProvider;

  public SearchPresenter_MembersInjector(Provider<Scheduler> uiSchedulerProvider,
      Provider<IArticlesRepo> articlesRepoProvider, Provider<ILocalization> localizationProvider,
      Provider<Router> routerProvider) {
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.articlesRepoProvider = articlesRepoProvider;
    this.localizationProvider = localizationProvider;
    this.routerProvider = routerProvider;
  }

  /**
   * Calls the constructor with the same four arguments in the same order.
   */
  public static MembersInjector<SearchPresenter> create(Provider<Scheduler> uiSchedulerProvider,
      Provider<IArticlesRepo> articlesRepoProvider, Provider<ILocalization> localizationProvider,
      Provider<Router> routerProvider) {
    return new SearchPresenter_MembersInjector(uiSchedulerProvider, articlesRepoProvider, localizationProvider, routerProvider);
  }

  /**
   * Each call fetches values afresh in this order. If a provider throws, the fields already
   * assigned stay set and the later ones stay unchanged.
   */
  @Override
  public void injectMembers(SearchPresenter instance) {
    injectUiScheduler(instance, uiSchedulerProvider.get());
    injectArticlesRepo(instance, articlesRepoProvider.get());
    injectLocalization(instance, localizationProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  /**
   * The qualifier selects the Scheduler bound as "main" for this field.
   */
  @Named("main")
  public static void injectUiScheduler(SearchPresenter instance, Scheduler uiScheduler) {
    instance.uiScheduler = uiScheduler;
  }

  public static void injectArticlesRepo(SearchPresenter instance, IArticlesRepo articlesRepo) {
    instance.articlesRepo = articlesRepo;
  }

  public static void injectLocalization(SearchPresenter instance, ILocalization localization) {
    instance.localization = localization;
  }

  public static void injectRouter(SearchPresenter instance, Router router) {
    instance.router = router;
  }
}
