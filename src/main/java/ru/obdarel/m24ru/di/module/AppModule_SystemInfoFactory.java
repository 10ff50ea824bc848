/*
 * Supplies ISystemInfo by delegating every get() to the module's systemInfo method, through the
 * static systemInfo helper that also rejects a null result with a NullPointerException.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.obdarel.m24ru.mvp.model.ISystemInfo;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_SystemInfoFactory implements Factory<ISystemInfo> {
  private final AppModule module;

  public AppModule_SystemInfoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ISystemInfo get() {
    return systemInfo(module);
  }

  public static AppModule_SystemInfoFactory create(AppModule module) {
    return new AppModule_SystemInfoFactory(module);
  }

  public static ISystemInfo systemInfo(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.systemInfo());
  }
}
