/*
 * Supplies an IUploadStorage from StorageModule.uploadStorage, which needs no inputs. Each get()
 * calls that method again and throws a NullPointerException if it returns null.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.obdarel.m24ru.mvp.model.storage.IUploadStorage;

public final class StorageModule_UploadStorageFactory implements Factory<IUploadStorage> {
  private final StorageModule module;

  public StorageModule_UploadStorageFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public IUploadStorage get() {
    return uploadStorage(module);
  }

  /**
   * create() does the same as the constructor; both only keep the module.
   */
  public static StorageModule_UploadStorageFactory create(StorageModule module) {
    return new StorageModule_UploadStorageFactory(module);
  }

  public static IUploadStorage uploadStorage(StorageModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.uploadStorage());
  }
}
