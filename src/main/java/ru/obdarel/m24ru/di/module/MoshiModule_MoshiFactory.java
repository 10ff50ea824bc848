/*
 * Supplies the Moshi instance by calling the module's moshi method on every get(). It is the
 * instance the news API factory passes along with the client and base URL.
 */
package ru.obdarel.m24ru.di.module;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MoshiModule_MoshiFactory implements Factory<Moshi> {
  private final MoshiModule module;

  public MoshiModule_MoshiFactory(MoshiModule module) {
    this.module = module;
  }

  @Override
  public Moshi get() {
    return moshi(module);
  }

  public static MoshiModule_MoshiFactory create(MoshiModule module) {
    return new MoshiModule_MoshiFactory(module);
  }

  public static Moshi moshi(MoshiModule instance) {
    // A null Moshi from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.moshi());
  }
}
