/*
 * Supplies an OkHttp Interceptor by calling the module's tokenInterceptor method, which takes no
 * dependencies. The static tokenInterceptor method can also be called directly with a module
 * instance.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class OkHttpModule_TokenInterceptorFactory implements Factory<Interceptor> {
  private final OkHttpModule module;

  public OkHttpModule_TokenInterceptorFactory(OkHttpModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return tokenInterceptor(module);
  }

  public static OkHttpModule_TokenInterceptorFactory create(OkHttpModule module) {
    return new OkHttpModule_TokenInterceptorFactory(module);
  }

  public static Interceptor tokenInterceptor(OkHttpModule instance) {
    // A null from the module fails here with NullPointerException instead of being handed on to
    // whatever depends on the interceptor.
    return Preconditions.checkNotNull(instance.tokenInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
