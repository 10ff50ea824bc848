package ru.obdarel.m24ru.di.module

import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import ru.obdarel.m24ru.BuildConfig
import ru.obdarel.m24ru.mvp.model.api.news.NewsDataSource
import ru.obdarel.m24ru.mvp.model.api.promo.PromoDataSource

@Module
class ApiModule {
	@Provides
	@Singleton
	fun newsApi(
		@Named("newsBaseUrl") baseUrl: String,
		@Named("default") client: OkHttpClient,
		moshi: Moshi
	): NewsDataSource {
		// Built on the client named "default"; the audio player gets the separate "media" client.
		return Retrofit.Builder().client(client).baseUrl(baseUrl)
			.addCallAdapterFactory(RxJava3CallAdapterFactory.create())
			.addConverterFactory(MoshiConverterFactory.create(moshi))
			.build()
			.create(NewsDataSource::class.java)
	}

	/**
	 * Retrofit rejects a base URL whose path does not end in a slash, so keep the trailing slash
	 * when changing this. The setting m24.newsApiBaseUrl (a system property) points it elsewhere,
	 * e.g. at a local server.
	 */
	@Provides
	@Singleton
	@Named("newsBaseUrl")
	fun newsBaseUrl(): String = System.getProperty("m24.newsApiBaseUrl", BuildConfig.NEWS_API_BASE_URL)

	/**
	 * Built on the client named "promo", which adds the user's token to each request.
	 */
	@Provides
	@Singleton
	fun promoApi(
		@Named("promoBaseUrl") baseUrl: String,
		@Named("promo") client: OkHttpClient,
		moshi: Moshi
	): PromoDataSource {
		return Retrofit.Builder().client(client).baseUrl(baseUrl)
			.addCallAdapterFactory(RxJava3CallAdapterFactory.create())
			.addConverterFactory(MoshiConverterFactory.create(moshi))
			.build()
			.create(PromoDataSource::class.java)
	}

	/**
	 * Keep the trailing slash here too. The setting m24.promoApiBaseUrl (a system property) points
	 * it elsewhere, e.g. at a local server.
	 */
	@Provides
	@Singleton
	@Named("promoBaseUrl")
	fun promoBaseUrl(): String = System.getProperty("m24.promoApiBaseUrl", BuildConfig.PROMO_API_BASE_URL)
}
