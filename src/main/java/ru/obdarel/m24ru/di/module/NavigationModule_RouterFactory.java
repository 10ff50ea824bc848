/*
 * Supplies the Cicerone Router by calling the module's router on each get(). This is the Router
 * that the link handler factory receives through its router provider.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.terrakok.cicerone.Router;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NavigationModule_RouterFactory implements Factory<Router> {
  private final NavigationModule module;

  public NavigationModule_RouterFactory(NavigationModule module) {
    this.module = module;
  }

  @Override
  public Router get() {
    return router(module);
  }

  public static NavigationModule_RouterFactory create(NavigationModule module) {
    return new NavigationModule_RouterFactory(module);
  }

  public static Router router(NavigationModule instance) {
    // A null Router from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.router());
  }
}
