/*
 * Produces the user-agent String by passing the ISystemInfo from systemInfoProvider to
 * OkHttpModule.userAgent. No result is kept between get() calls, so the module method runs again
 * each time.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obdarel.m24ru.mvp.model.ISystemInfo;

public final class OkHttpModule_UserAgentFactory implements Factory<String> {
  private final OkHttpModule module;

  private final Provider<ISystemInfo> systemInfoProvider;

  public OkHttpModule_UserAgentFactory(OkHttpModule module,
      Provider<ISystemInfo> systemInfoProvider) {
    this.module = module;
    this.systemInfoProvider = systemInfoProvider;
  }

  @Override
  public String get() {
    return userAgent(module, systemInfoProvider.get());
  }

  public static OkHttpModule_UserAgentFactory create(OkHttpModule module,
      Provider<ISystemInfo> systemInfoProvider) {
    return new OkHttpModule_UserAgentFactory(module, systemInfoProvider);
  }

  public static String userAgent(OkHttpModule instance, ISystemInfo systemInfo) {
    // Only null is rejected, with a NullPointerException; any non-null String is returned
    // unchanged.
    return Preconditions.checkNotNullFromProvides(instance.userAgent(systemInfo));
  }
}
