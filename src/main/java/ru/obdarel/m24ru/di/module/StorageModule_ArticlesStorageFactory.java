package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.obdarel.m24ru.mvp.model.storage.IArticlesStorage;

/**
 * Supplies an IArticlesStorage from StorageModule.articlesStorage, which takes no inputs. Every
 * get() calls the module method again, because nothing is cached here.
 */
public final class StorageModule_ArticlesStorageFactory implements Factory<IArticlesStorage> {
  private final StorageModule module;

  public StorageModule_ArticlesStorageFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public IArticlesStorage get() {
    return articlesStorage(module);
  }

  public static StorageModule_ArticlesStorageFactory create(StorageModule module) {
    return new StorageModule_ArticlesStorageFactory(module);
  }

  public static IArticlesStorage articlesStorage(StorageModule instance) {
    // A null storage from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.articlesStorage());
  }
}
