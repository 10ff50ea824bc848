/*
 * Assembles the link handler from six dependencies. These are an internal link protocol string, a
 * Scheduler, the ActivityHolder, the articles repository, a Cicerone Router and the localization
 * service. Each get() resolves all six providers, then passes them with the module to the static
 * linkHandler method. That method calls the module's linkHandler and rejects a null result. No
 * instance is cached, so each call repeats every lookup.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization;
import ru.obdarel.m24ru.mvp.model.link.ILinkHandler;
import ru.obdarel.m24ru.mvp.model.repo.IArticlesRepo;
import ru.obdarel.m24ru.ui.ActivityHolder;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LinkModule_LinkHandlerFactory implements Factory<ILinkHandler> {
  private final LinkModule module;

  // Provides the same protocol string type used by the block transform factory.
  private final Provider<String> internalLinkProtocolProvider;

  // An unqualified Scheduler binding; which scheduler it resolves to depends on how the graph
  // binds Scheduler.
  private final Provider<Scheduler> schedulerProvider;

  private final Provider<ActivityHolder> activityHolderProvider;

  private final Provider<IArticlesRepo> articlesRepoProvider;

  private final Provider<Router> routerProvider;

  private final Provider<ILocalization> localizationProvider;

  public LinkModule_LinkHandlerFactory(LinkModule module,
      Provider<String> internalLinkProtocolProvider, Provider<Scheduler> schedulerProvider,
      Provider<ActivityHolder> activityHolderProvider,
      Provider<IArticlesRepo> articlesRepoProvider, Provider<Router> routerProvider,
      Provider<ILocalization> localizationProvider) {
    this.module = module;
    this.internalLinkProtocolProvider = internalLinkProtocolProvider;
    this.schedulerProvider = schedulerProvider;
    this.activityHolderProvider = activityHolderProvider;
    this.articlesRepoProvider = articlesRepoProvider;
    this.routerProvider = routerProvider;
    this.localizationProvider = localizationProvider;
  }

  // Arguments are evaluated left to right, so the providers run in declared order: protocol,
  // scheduler, activity holder, repository, router, localization. An exception in one stops the
  // later lookups.
  @Override
  public ILinkHandler get() {
    return linkHandler(module, internalLinkProtocolProvider.get(), schedulerProvider.get(), activityHolderProvider.get(), articlesRepoProvider.get(), routerProvider.get(), localizationProvider.get());
  }

  // Equivalent to the constructor; the provider arguments are in the same order as linkHandler's
  // parameters.
  public static LinkModule_LinkHandlerFactory create(LinkModule module,
      Provider<String> internalLinkProtocolProvider, Provider<Scheduler> schedulerProvider,
      Provider<ActivityHolder> activityHolderProvider,
      Provider<IArticlesRepo> articlesRepoProvider, Provider<Router> routerProvider,
      Provider<ILocalization> localizationProvider) {
    return new LinkModule_LinkHandlerFactory(module, internalLinkProtocolProvider, schedulerProvider, activityHolderProvider, articlesRepoProvider, routerProvider, localizationProvider);
  }

  public static ILinkHandler linkHandler(LinkModule instance, String internalLinkProtocol,
      Scheduler scheduler, ActivityHolder activityHolder, IArticlesRepo articlesRepo, Router router,
      ILocalization localization) {
    // Only the module's result is null-checked; null arguments pass through to the module
    // unchanged.
    return Preconditions.checkNotNullFromProvides(instance.linkHandler(internalLinkProtocol, scheduler, activityHolder, articlesRepo, router, localization));
  }
}
