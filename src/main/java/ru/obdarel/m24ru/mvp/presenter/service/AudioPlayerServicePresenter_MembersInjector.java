/*
 * Writes a main-thread Scheduler and an IAudioPlayer into an existing AudioPlayerServicePresenter.
 * injectMembers takes one value from each provider, scheduler first, and passes it to a static
 * setter that assigns the field directly. The presenter therefore has these values only after
 * injection has run, not inside its constructor.
 */
package ru.obdarel.m24ru.mvp.presenter.service;

import dagger.MembersInjector;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Named;
import javax.inject.Provider;

import ru.obdarel.m24ru.mvp.model.player.IAudioPlayer;

public final class AudioPlayerServicePresenter_MembersInjector implements MembersInjector<AudioPlayerServicePresenter> {
  private final Provider<Scheduler> mainThreadSchedulerProvider;

  private final Provider<IAudioPlayer> playerProvider;

  public AudioPlayerServicePresenter_MembersInjector(
      Provider<Scheduler> mainThreadSchedulerProvider, Provider<IAudioPlayer> playerProvider) {
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
    this.playerProvider = playerProvider;
  }

  public static MembersInjector<AudioPlayerServicePresenter> create(
      Provider<Scheduler> mainThreadSchedulerProvider, Provider<IAudioPlayer> playerProvider) {
    return new AudioPlayerServicePresenter_MembersInjector(mainThreadSchedulerProvider, playerProvider);
  }

  @Override
  public void injectMembers(AudioPlayerServicePresenter instance) {
    // The scheduler is set before the player, so a failing scheduler provider leaves the player
    // field unset as well.
    injectMainThreadScheduler(instance, mainThreadSchedulerProvider.get());
    injectPlayer(instance, playerProvider.get());
  }

  /**
   * The "main" qualifier picks which Scheduler binding fills this field.
   */
  @Named("main")
  public static void injectMainThreadScheduler(AudioPlayerServicePresenter instance,
      Scheduler mainThreadScheduler) {
    instance.mainThreadScheduler = mainThreadScheduler;
  }

  public static void injectPlayer(AudioPlayerServicePresenter instance, IAudioPlayer player) {
    instance.player = player;
  }
}
