/*
 * Supplies an ICastPlayer from PlayerModule.cast, given the ActivityHolder that
 * activityHolderProvider returns. get() and the static cast helper share the same path, so code
 * that already holds an ActivityHolder can call cast() directly without a provider.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obdarel.m24ru.mvp.model.cast.ICastPlayer;
import ru.obdarel.m24ru.ui.ActivityHolder;

public final class PlayerModule_CastFactory implements Factory<ICastPlayer> {
  private final PlayerModule module;

  private final Provider<ActivityHolder> activityHolderProvider;

  public PlayerModule_CastFactory(PlayerModule module,
      Provider<ActivityHolder> activityHolderProvider) {
    this.module = module;
    this.activityHolderProvider = activityHolderProvider;
  }

  @Override
  public ICastPlayer get() {
    return cast(module, activityHolderProvider.get());
  }

  public static PlayerModule_CastFactory create(PlayerModule module,
      Provider<ActivityHolder> activityHolderProvider) {
    return new PlayerModule_CastFactory(module, activityHolderProvider);
  }

  public static ICastPlayer cast(PlayerModule instance, ActivityHolder activityHolder) {
    // If the module returns a null ICastPlayer, a NullPointerException is thrown here.
    return Preconditions.checkNotNullFromProvides(instance.cast(activityHolder));
  }
}
