/*
 * Supplies the promo base URL string by calling the module's promoBaseUrl method. It has no
 * dependencies of its own.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_PromoBaseUrlFactory implements Factory<String> {
  private final ApiModule module;

  public ApiModule_PromoBaseUrlFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return promoBaseUrl(module);
  }

  public static ApiModule_PromoBaseUrlFactory create(ApiModule module) {
    return new ApiModule_PromoBaseUrlFactory(module);
  }

  public static String promoBaseUrl(ApiModule instance) {
    // checkNotNull throws NullPointerException with this message if the module returns null, so
    // callers never receive a null URL.
    return Preconditions.checkNotNull(instance.promoBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
