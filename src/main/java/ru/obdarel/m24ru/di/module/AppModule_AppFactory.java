/*
 * Returns the App from the module's app method on every get(). A null from the module throws a
 * NullPointerException instead of being handed to whatever depends on App.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.obdarel.m24ru.ui.App;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_AppFactory implements Factory<App> {
  private final AppModule module;

  public AppModule_AppFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public App get() {
    return app(module);
  }

  public static AppModule_AppFactory create(AppModule module) {
    return new AppModule_AppFactory(module);
  }

  public static App app(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.app());
  }
}
