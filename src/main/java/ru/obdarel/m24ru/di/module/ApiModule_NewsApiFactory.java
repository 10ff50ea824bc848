/*
 * Supplies the news data source on demand. Each get() first pulls a base URL, an HTTP client and a
 * Moshi instance from their providers. It then passes them, with the module, to the static newsApi
 * method, which calls the module's newsApi and rejects a null result. Nothing is cached here, so
 * every get() repeats the three lookups and the module call.
 */
package ru.obdarel.m24ru.di.module;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.obdarel.m24ru.mvp.model.api.news.NewsDataSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiModule_NewsApiFactory implements Factory<NewsDataSource> {
  private final ApiModule module;

  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Moshi> moshiProvider;

  public ApiModule_NewsApiFactory(ApiModule module, Provider<String> baseUrlProvider,
      Provider<OkHttpClient> clientProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.clientProvider = clientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public NewsDataSource get() {
    // Java evaluates arguments left to right, so the base URL provider runs first, then the client
    // provider, then the Moshi provider.
    return newsApi(module, baseUrlProvider.get(), clientProvider.get(), moshiProvider.get());
  }

  public static ApiModule_NewsApiFactory create(ApiModule module,
      Provider<String> baseUrlProvider, Provider<OkHttpClient> clientProvider,
      Provider<Moshi> moshiProvider) {
    return new ApiModule_NewsApiFactory(module, baseUrlProvider, clientProvider, moshiProvider);
  }

  public static NewsDataSource newsApi(ApiModule instance, String baseUrl, OkHttpClient client,
      Moshi moshi) {
    // A null from the module makes checkNotNullFromProvides throw a NullPointerException rather
    // than return null.
    return Preconditions.checkNotNullFromProvides(instance.newsApi(baseUrl, client, moshi));
  }
}
