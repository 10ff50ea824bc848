/*
 * Supplies the OkHttpClient that OkHttpModule.okHttpClientPlayer builds from a user-agent String.
 * Each get() fetches the String from its provider and calls the module method again.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpModule_OkHttpClientPlayerFactory implements Factory<OkHttpClient> {
  private final OkHttpModule module;

  private final Provider<String> userAgentProvider;

  public OkHttpModule_OkHttpClientPlayerFactory(OkHttpModule module,
      Provider<String> userAgentProvider) {
    this.module = module;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public OkHttpClient get() {
    return okHttpClientPlayer(module, userAgentProvider.get());
  }

  public static OkHttpModule_OkHttpClientPlayerFactory create(OkHttpModule module,
      Provider<String> userAgentProvider) {
    return new OkHttpModule_OkHttpClientPlayerFactory(module, userAgentProvider);
  }

  public static OkHttpClient okHttpClientPlayer(OkHttpModule instance, String userAgent) {
    // A null return from the module method is rejected with a NullPointerException instead of
    // being passed on to the caller.
    return Preconditions.checkNotNullFromProvides(instance.okHttpClientPlayer(userAgent));
  }
}
