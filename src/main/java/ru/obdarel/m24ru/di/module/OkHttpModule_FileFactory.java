/*
 * Supplies a File that the module derives from the App. Each get() looks up the App through its
 * provider, then calls the module's file method with it. The returned File is not kept between
 * calls.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

import ru.obdarel.m24ru.ui.App;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OkHttpModule_FileFactory implements Factory<File> {
  private final OkHttpModule module;

  // Despite its name, this provider yields the App type, which is passed to the module as its
  // context argument.
  private final Provider<App> contextProvider;

  public OkHttpModule_FileFactory(OkHttpModule module, Provider<App> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public File get() {
    return file(module, contextProvider.get());
  }

  public static OkHttpModule_FileFactory create(OkHttpModule module, Provider<App> contextProvider) {
    return new OkHttpModule_FileFactory(module, contextProvider);
  }

  public static File file(OkHttpModule instance, App context) {
    // A null File from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.file(context));
  }
}
