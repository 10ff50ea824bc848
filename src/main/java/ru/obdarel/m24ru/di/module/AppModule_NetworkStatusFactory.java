/*
 * Supplies the INetworkStatus implementation by calling the module's networkStatus on each get().
 * Whether calls return one shared object depends only on what the module returns.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.obdarel.m24ru.mvp.model.network.INetworkStatus;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_NetworkStatusFactory implements Factory<INetworkStatus> {
  private final AppModule module;

  public AppModule_NetworkStatusFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public INetworkStatus get() {
    return networkStatus(module);
  }

  public static AppModule_NetworkStatusFactory create(AppModule module) {
    return new AppModule_NetworkStatusFactory(module);
  }

  public static INetworkStatus networkStatus(AppModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.networkStatus());
  }
}
