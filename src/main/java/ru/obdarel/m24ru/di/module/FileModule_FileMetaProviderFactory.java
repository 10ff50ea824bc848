/*
 * Supplies the file metadata provider, which the module builds from the App. Each get() fetches
 * the App from its provider and then calls the module's fileMetaProvider with it. The result is
 * not kept, so repeated calls rebuild or re-fetch through the module each time.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obdarel.m24ru.mvp.model.file.IFileMetaProvider;
import ru.obdarel.m24ru.ui.App;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FileModule_FileMetaProviderFactory implements Factory<IFileMetaProvider> {
  private final FileModule module;

  private final Provider<App> appProvider;

  public FileModule_FileMetaProviderFactory(FileModule module, Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public IFileMetaProvider get() {
    // The App provider is resolved before the module method runs, so a failure there stops the
    // call before fileMetaProvider is reached.
    return fileMetaProvider(module, appProvider.get());
  }

  public static FileModule_FileMetaProviderFactory create(FileModule module,
      Provider<App> appProvider) {
    return new FileModule_FileMetaProviderFactory(module, appProvider);
  }

  public static IFileMetaProvider fileMetaProvider(FileModule instance, App app) {
    // A null from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.fileMetaProvider(app));
  }
}
