/*
 * Supplies the ActivityHolder by calling the module's activityHolder method anew on every get().
 * This factory keeps no state besides the module.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.obdarel.m24ru.ui.ActivityHolder;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ActivityHolderFactory implements Factory<ActivityHolder> {
  private final AppModule module;

  public AppModule_ActivityHolderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ActivityHolder get() {
    return activityHolder(module);
  }

  public static AppModule_ActivityHolderFactory create(AppModule module) {
    return new AppModule_ActivityHolderFactory(module);
  }

  // Static entry point, so code that already holds the module can get the value without building a
  // factory. A null result throws a NullPointerException.
  public static ActivityHolder activityHolder(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.activityHolder());
  }
}
