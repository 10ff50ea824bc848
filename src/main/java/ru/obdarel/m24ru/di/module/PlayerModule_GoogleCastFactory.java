/*
 * Turns an ICastPlayer into a GoogleCastPlayer through PlayerModule.googleCast. Its input is the
 * same type that PlayerModule_CastFactory produces, so when the two are wired together, this
 * factory comes one step after that one.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obdarel.m24ru.mvp.model.cast.ICastPlayer;
import ru.obdarel.m24ru.ui.cast.GoogleCastPlayer;

public final class PlayerModule_GoogleCastFactory implements Factory<GoogleCastPlayer> {
  private final PlayerModule module;

  private final Provider<ICastPlayer> castPlayerProvider;

  public PlayerModule_GoogleCastFactory(PlayerModule module,
      Provider<ICastPlayer> castPlayerProvider) {
    this.module = module;
    this.castPlayerProvider = castPlayerProvider;
  }

  @Override
  public GoogleCastPlayer get() {
    // castPlayerProvider is asked on each get(), so the module method may receive a different
    // ICastPlayer each time.
    return googleCast(module, castPlayerProvider.get());
  }

  public static PlayerModule_GoogleCastFactory create(PlayerModule module,
      Provider<ICastPlayer> castPlayerProvider) {
    return new PlayerModule_GoogleCastFactory(module, castPlayerProvider);
  }

  public static GoogleCastPlayer googleCast(PlayerModule instance, ICastPlayer castPlayer) {
    return Preconditions.checkNotNullFromProvides(instance.googleCast(castPlayer));
  }
}
