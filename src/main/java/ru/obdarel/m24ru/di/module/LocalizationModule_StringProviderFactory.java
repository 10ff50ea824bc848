/*
 * Supplies the string provider, which the module builds from the App. Each get() fetches the App
 * and calls the module's stringProvider with it. The result is what the localization factory
 * receives through its own provider.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obdarel.m24ru.mvp.model.i18n.IStringProvider;
import ru.obdarel.m24ru.ui.App;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocalizationModule_StringProviderFactory implements Factory<IStringProvider> {
  private final LocalizationModule module;

  private final Provider<App> appProvider;

  public LocalizationModule_StringProviderFactory(LocalizationModule module,
      Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public IStringProvider get() {
    // The App lookup happens first; nothing is cached between calls.
    return stringProvider(module, appProvider.get());
  }

  public static LocalizationModule_StringProviderFactory create(LocalizationModule module,
      Provider<App> appProvider) {
    return new LocalizationModule_StringProviderFactory(module, appProvider);
  }

  public static IStringProvider stringProvider(LocalizationModule instance, App app) {
    // The module's result is null-checked, throwing a NullPointerException on null.
    return Preconditions.checkNotNullFromProvides(instance.stringProvider(app));
  }
}
