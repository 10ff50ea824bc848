/*
 * Supplies the localization service, which the module builds from a Scheduler and a string
 * provider. Each get() resolves the scheduler first, then the string provider, and passes both to
 * the module's localization. The static helper rejects a null result.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

import ru.obdarel.m24ru.mvp.model.i18n.ILocalization;
import ru.obdarel.m24ru.mvp.model.i18n.IStringProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocalizationModule_LocalizationFactory implements Factory<ILocalization> {
  private final LocalizationModule module;

  private final Provider<Scheduler> schedulerProvider;

  // This field is a Provider of IStringProvider, not an IStringProvider itself; its get() yields
  // the instance passed to the module.
  private final Provider<IStringProvider> stringProvider;

  public LocalizationModule_LocalizationFactory(LocalizationModule module,
      Provider<Scheduler> schedulerProvider, Provider<IStringProvider> stringProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public ILocalization get() {
    // Both lookups happen on every call; the instance built by the string provider factory flows
    // in here.
    return localization(module, schedulerProvider.get(), stringProvider.get());
  }

  public static LocalizationModule_LocalizationFactory create(LocalizationModule module,
      Provider<Scheduler> schedulerProvider, Provider<IStringProvider> stringProvider) {
    return new LocalizationModule_LocalizationFactory(module, schedulerProvider, stringProvider);
  }

  public static ILocalization localization(LocalizationModule instance, Scheduler scheduler,
      IStringProvider strings) {
    // A null result from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.localization(scheduler, strings));
  }
}
