/*
 * Supplies the temporary-copy helper built by the module from the App. Each get() looks up the App
 * through its provider, then calls the module's tmpCopy with it.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obdarel.m24ru.mvp.model.file.IFileTmpCopy;
import ru.obdarel.m24ru.ui.App;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FileModule_TmpCopyFactory implements Factory<IFileTmpCopy> {
  private final FileModule module;

  private final Provider<App> appProvider;

  public FileModule_TmpCopyFactory(FileModule module, Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public IFileTmpCopy get() {
    // The App is fetched on every call rather than held by the factory, so this factory sees
    // whatever the App provider returns at that moment.
    return tmpCopy(module, appProvider.get());
  }

  public static FileModule_TmpCopyFactory create(FileModule module, Provider<App> appProvider) {
    return new FileModule_TmpCopyFactory(module, appProvider);
  }

  public static IFileTmpCopy tmpCopy(FileModule instance, App app) {
    // Null from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.tmpCopy(app));
  }
}
