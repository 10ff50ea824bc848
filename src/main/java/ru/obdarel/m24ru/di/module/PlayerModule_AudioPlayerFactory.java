/*
 * Creates the IAudioPlayer through PlayerModule.audioPlayer, giving it an RxJava Scheduler, the
 * App, a user-agent String and an OkHttpClient. get() draws all four from their providers in that
 * order, because Java evaluates arguments left to right. The static audioPlayer helper makes the
 * module call and rejects a null result.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.obdarel.m24ru.mvp.model.player.IAudioPlayer;
import ru.obdarel.m24ru.ui.App;

public final class PlayerModule_AudioPlayerFactory implements Factory<IAudioPlayer> {
  private final PlayerModule module;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<App> appProvider;

  private final Provider<String> userAgentProvider;

  private final Provider<OkHttpClient> clientProvider;

  public PlayerModule_AudioPlayerFactory(PlayerModule module,
      Provider<Scheduler> schedulerProvider, Provider<App> appProvider,
      Provider<String> userAgentProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.appProvider = appProvider;
    this.userAgentProvider = userAgentProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public IAudioPlayer get() {
    // Every call asks each provider again and calls the module method again. Whether that yields a
    // new player depends on the module and the providers, not on this factory.
    return audioPlayer(module, schedulerProvider.get(), appProvider.get(), userAgentProvider.get(), clientProvider.get());
  }

  public static PlayerModule_AudioPlayerFactory create(PlayerModule module,
      Provider<Scheduler> schedulerProvider, Provider<App> appProvider,
      Provider<String> userAgentProvider, Provider<OkHttpClient> clientProvider) {
    return new PlayerModule_AudioPlayerFactory(module, schedulerProvider, appProvider, userAgentProvider, clientProvider);
  }

  public static IAudioPlayer audioPlayer(PlayerModule instance, Scheduler scheduler, App app,
      String userAgent, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.audioPlayer(scheduler, app, userAgent, client));
  }
}
