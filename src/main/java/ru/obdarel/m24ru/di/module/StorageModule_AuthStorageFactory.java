/*
 * Supplies an IAuthStorage by calling the module's authStorage method with no inputs. The static
 * authStorage method does the call and the null check, and get only forwards the stored module to
 * it.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.obdarel.m24ru.mvp.model.storage.IAuthStorage;

public final class StorageModule_AuthStorageFactory implements Factory<IAuthStorage> {
  private final StorageModule module;

  public StorageModule_AuthStorageFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public IAuthStorage get() {
    return authStorage(module);
  }

  public static StorageModule_AuthStorageFactory create(StorageModule module) {
    return new StorageModule_AuthStorageFactory(module);
  }

  public static IAuthStorage authStorage(StorageModule instance) {
    // A null from the module throws NullPointerException with this message, so dependents such as
    // an auth repository factory never get null.
    return Preconditions.checkNotNull(instance.authStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
