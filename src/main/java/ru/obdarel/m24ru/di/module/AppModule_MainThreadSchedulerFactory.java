/*
 * Supplies the main-thread Scheduler by delegating each get() to the module's mainThreadScheduler
 * method. This factory does not store or reuse the returned scheduler.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_MainThreadSchedulerFactory implements Factory<Scheduler> {
  private final AppModule module;

  public AppModule_MainThreadSchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return mainThreadScheduler(module);
  }

  public static AppModule_MainThreadSchedulerFactory create(AppModule module) {
    return new AppModule_MainThreadSchedulerFactory(module);
  }

  // The null check turns a missing scheduler into an immediate NullPointerException at injection
  // time, not a later failure when work is scheduled.
  public static Scheduler mainThreadScheduler(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.mainThreadScheduler());
  }
}
