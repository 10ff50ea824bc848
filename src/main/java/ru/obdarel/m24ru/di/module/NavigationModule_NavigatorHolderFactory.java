/*
 * Supplies the Cicerone NavigatorHolder by delegating every get() to the module's navigatorHolder
 * method. The holder and the Router come from the same module, but separate factories with no link
 * between them here.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.terrakok.cicerone.NavigatorHolder;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NavigationModule_NavigatorHolderFactory implements Factory<NavigatorHolder> {
  private final NavigationModule module;

  public NavigationModule_NavigatorHolderFactory(NavigationModule module) {
    this.module = module;
  }

  @Override
  public NavigatorHolder get() {
    return navigatorHolder(module);
  }

  public static NavigationModule_NavigatorHolderFactory create(NavigationModule module) {
    return new NavigationModule_NavigatorHolderFactory(module);
  }

  public static NavigatorHolder navigatorHolder(NavigationModule instance) {
    // A null holder from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.navigatorHolder());
  }
}
