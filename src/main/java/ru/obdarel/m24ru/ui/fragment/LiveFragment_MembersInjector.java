/*
 * Injects a user-agent string and a GoogleCastPlayer into an existing LiveFragment. injectMembers
 * asks each provider once, user agent first, then cast player, and static setters write the
 * results straight into the fragment's fields.
 */
package ru.obdarel.m24ru.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import ru.obdarel.m24ru.ui.cast.GoogleCastPlayer;

public final class LiveFragment_MembersInjector implements MembersInjector<LiveFragment> {
  private final Provider<String> userAgentProvider;

  /**
   * Typed as the concrete GoogleCastPlayer, not an interface, so the binding must supply that
   * class.
   */
  private final Provider<GoogleCastPlayer> castPlayerProvider;

  public LiveFragment_MembersInjector(Provider<String> userAgentProvider,
      Provider<GoogleCastPlayer> castPlayerProvider) {
    this.userAgentProvider = userAgentProvider;
    this.castPlayerProvider = castPlayerProvider;
  }

  public static MembersInjector<LiveFragment> create(Provider<String> userAgentProvider,
      Provider<GoogleCastPlayer> castPlayerProvider) {
    return new LiveFragment_MembersInjector(userAgentProvider, castPlayerProvider);
  }

  @Override
  public void injectMembers(LiveFragment instance) {
    injectUserAgent(instance, userAgentProvider.get());
    // Runs after the user agent is set; a failing userAgent provider leaves castPlayer unset too.
    injectCastPlayer(instance, castPlayerProvider.get());
  }

  /**
   * The "userAgent" qualifier names the String binding this field takes.
   */
  @Named("userAgent")
  public static void injectUserAgent(LiveFragment instance, String userAgent) {
    instance.userAgent = userAgent;
  }

  public static void injectCastPlayer(LiveFragment instance, GoogleCastPlayer castPlayer) {
    instance.castPlayer = castPlayer;
  }
}
