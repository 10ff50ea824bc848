/*
 * Injects a cicerone Router into an IntroPresenter's router field. It is the only dependency here,
 * and injectRouter assigns the field directly.
 */
package ru.obdarel.m24ru.mvp.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class IntroPresenter_MembersInjector implements MembersInjector<IntroPresenter> {
  private final Provider<Router> routerProvider;

  public IntroPresenter_MembersInjector(Provider<Router> routerProvider) {
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<IntroPresenter> create(Provider<Router> routerProvider) {
    return new IntroPresenter_MembersInjector(routerProvider);
  }

  @Override
  public void injectMembers(IntroPresenter instance) {
    // The provider is consulted on every injectMembers call, so injecting twice assigns a router
    // twice.
    injectRouter(instance, routerProvider.get());
  }

  public static void injectRouter(IntroPresenter instance, Router router) {
    instance.router = router;
  }
}
