/*
 * Supplies an IOffersStorage from the module's offersStorage method, which takes no inputs. get
 * forwards the stored module to the static offersStorage, and that method does the call and the
 * null check.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.obdarel.m24ru.mvp.model.storage.IOffersStorage;

public final class StorageModule_OffersStorageFactory implements Factory<IOffersStorage> {
  private final StorageModule module;

  public StorageModule_OffersStorageFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public IOffersStorage get() {
    return offersStorage(module);
  }

  public static StorageModule_OffersStorageFactory create(StorageModule module) {
    return new StorageModule_OffersStorageFactory(module);
  }

  public static IOffersStorage offersStorage(StorageModule instance) {
    // The module's result goes through checkNotNull, so a null storage throws NullPointerException
    // here and not later when it is first used.
    return Preconditions.checkNotNull(instance.offersStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
