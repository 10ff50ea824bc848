/*
 * Supplies a PromoDataSource to the dependency graph by taking a base URL string, an OkHttpClient
 * and a Moshi from three providers and handing them to the module's promoApi method. get resolves
 * the providers and delegates to the static promoApi, which rejects a null result from the module.
 */
package ru.obdarel.m24ru.di.module;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.obdarel.m24ru.mvp.model.api.promo.PromoDataSource;

public final class ApiModule_PromoApiFactory implements Factory<PromoDataSource> {
  private final ApiModule module;

  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Moshi> moshiProvider;

  public ApiModule_PromoApiFactory(ApiModule module, Provider<String> baseUrlProvider,
      Provider<OkHttpClient> clientProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.clientProvider = clientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public PromoDataSource get() {
    // Each of the three providers is asked on every call and this factory keeps nothing. Whether
    // callers get a fresh or a shared instance therefore depends on how those providers are
    // scoped.
    return promoApi(module, baseUrlProvider.get(), clientProvider.get(), moshiProvider.get());
  }

  public static ApiModule_PromoApiFactory create(ApiModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> clientProvider,
      Provider<Moshi> moshiProvider) {
    return new ApiModule_PromoApiFactory(module, baseUrlProvider, clientProvider, moshiProvider);
  }

  public static PromoDataSource promoApi(ApiModule instance, String baseUrl, OkHttpClient client,
      Moshi moshi) {
    // A null from the module throws NullPointerException with this message here, so callers never
    // receive null.
    return Preconditions.checkNotNull(instance.promoApi(baseUrl, client, moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
