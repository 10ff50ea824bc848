/*
 * Supplies the Cicerone instance parameterised with Router by calling the module's cicerone on
 * each get(). This factory does not store the result, so any sharing of one Cicerone depends on
 * the module.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.Router;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NavigationModule_CiceroneFactory implements Factory<Cicerone<Router>> {
  private final NavigationModule module;

  public NavigationModule_CiceroneFactory(NavigationModule module) {
    this.module = module;
  }

  @Override
  public Cicerone<Router> get() {
    return cicerone(module);
  }

  public static NavigationModule_CiceroneFactory create(NavigationModule module) {
    return new NavigationModule_CiceroneFactory(module);
  }

  public static Cicerone<Router> cicerone(NavigationModule instance) {
    // Rejects a null result from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.cicerone());
  }
}
