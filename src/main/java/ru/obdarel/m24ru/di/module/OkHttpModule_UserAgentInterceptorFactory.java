/*
 * Wraps a user-agent String into an okhttp3 Interceptor via OkHttpModule.userAgentInterceptor.
 * get() reads the String from userAgentProvider, and the static helper makes the module call and
 * does the null check.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class OkHttpModule_UserAgentInterceptorFactory implements Factory<Interceptor> {
  private final OkHttpModule module;

  private final Provider<String> userAgentProvider;

  public OkHttpModule_UserAgentInterceptorFactory(OkHttpModule module,
      Provider<String> userAgentProvider) {
    this.module = module;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public Interceptor get() {
    // The String is fetched on every get(), so if the provider returns a different value, the
    // interceptor is built from that newest value.
    return userAgentInterceptor(module, userAgentProvider.get());
  }

  public static OkHttpModule_UserAgentInterceptorFactory create(OkHttpModule module,
      Provider<String> userAgentProvider) {
    return new OkHttpModule_UserAgentInterceptorFactory(module, userAgentProvider);
  }

  public static Interceptor userAgentInterceptor(OkHttpModule instance, String userAgent) {
    return Preconditions.checkNotNullFromProvides(instance.userAgentInterceptor(userAgent));
  }
}
