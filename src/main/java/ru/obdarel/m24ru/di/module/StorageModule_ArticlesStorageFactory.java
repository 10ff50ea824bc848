package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.obdarel.m24ru.mvp.model.storage.IArticlesStorage;

/**
 * Supplies an IArticlesStorage from StorageModule.eventsStorage, which takes no inputs. Every
 * get() calls the module method again, because nothing is cached here.
 */
public final class StorageModule_EventsStorageFactory implements Factory<IArticlesStorage> {
  private final StorageModule module;

  public StorageModule_EventsStorageFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public IArticlesStorage get() {
    return eventsStorage(module);
  }

  public static StorageModule_EventsStorageFactory create(StorageModule module) {
    return new StorageModule_EventsStorageFactory(module);
  }

  public static IArticlesStorage eventsStorage(StorageModule instance) {
    // A null storage from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.eventsStorage());
  }
}
