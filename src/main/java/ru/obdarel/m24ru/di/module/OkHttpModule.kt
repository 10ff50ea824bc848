package ru.obdarel.m24ru.di.module

import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function4
import java.io.File
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import ru.obdarel.m24ru.common.logging.OkHttpLogger
import ru.obdarel.m24ru.mvp.model.ISystemInfo
import ru.obdarel.m24ru.mvp.model.api.promo.ITokenStore
import ru.obdarel.m24ru.mvp.model.network.INetworkCache
import ru.obdarel.m24ru.mvp.model.network.OkHttpCache
import ru.obdarel.m24ru.ui.App

@Module
class OkHttpModule {
	/**
	 * "<app>/<version> (Android <os version>; <device model>)", e.g.
	 * "ru.obdarel.m24ru/3.3.3 (Android VANILLA_ICE_CREAM; Pixel)".
	 */
	@Provides
	@Named("userAgent")
	fun userAgent(systemInfo: ISystemInfo): String =
		Single.zip(
			systemInfo.appName, systemInfo.appVersionName, systemInfo.osVersionName, systemInfo.deviceModel,
			Function4 { app: String, version: String, os: String, model: String -> "$app/$version (Android $os; $model)" }
		).blockingGet()

	@Provides
	@Singleton
	@Named("userAgent")
	fun userAgentInterceptor(@Named("userAgent") userAgent: String): Interceptor = Interceptor { chain ->
		chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
	}

	@Provides
	@Singleton
	@Named("logging")
	fun loggingInterceptor(): Interceptor =
		HttpLoggingInterceptor(OkHttpLogger()).apply { level = HttpLoggingInterceptor.Level.BODY }

	/**
	 * A network interceptor: lets the cache keep each answer for CACHE_MAX_AGE_SECONDS, whatever the
	 * server says, so repeated loads within that time don't reach the network until the cache is
	 * flushed.
	 */
	@Provides
	@Singleton
	@Named("cache")
	fun cacheInterceptor(): Interceptor = Interceptor { chain ->
		chain.proceed(chain.request()).newBuilder()
			.header("Cache-Control", "public, max-age=$CACHE_MAX_AGE_SECONDS")
			.removeHeader("Pragma")
			.build()
	}

	@Provides
	fun file(context: App): File = File(context.cacheDir, CACHE_DIR)

	@Provides
	@Singleton
	fun cache(file: File): Cache = Cache(file, CACHE_SIZE_BYTES)

	@Provides
	@Singleton
	@Named("default")
	fun okHttpClient(
		@Named("userAgent") userAgentInterceptor: Interceptor,
		@Named("logging") loggingInterceptor: Interceptor,
		@Named("cache") cacheInterceptor: Interceptor,
		cache: Cache
	): OkHttpClient = OkHttpClient.Builder()
		.addInterceptor(userAgentInterceptor)
		.addInterceptor(loggingInterceptor)
		.addNetworkInterceptor(cacheInterceptor)
		.cache(cache)
		.build()

	/**
	 * For the players: no cache and no body logging of media.
	 */
	@Provides
	@Singleton
	@Named("media")
	fun okHttpClientPlayer(@Named("userAgent") userAgent: String): OkHttpClient = OkHttpClient.Builder()
		.addInterceptor(userAgentInterceptor(userAgent))
		.build()

	@Provides
	@Singleton
	fun networkCache(cache: Cache): INetworkCache = OkHttpCache(cache)

	/**
	 * Adds the user's token as the query parameter "token" while one is set, so cached answers
	 * are kept apart per user. It is the ITokenStore too (see tokenStore).
	 */
	@Provides
	@Singleton
	@Named("token")
	fun tokenInterceptor(): Interceptor = object : Interceptor, ITokenStore {
		@Volatile
		override var token: String? = null

		override fun intercept(chain: Interceptor.Chain): Response {
			val token = token ?: return chain.proceed(chain.request())
			val url = chain.request().url.newBuilder().setQueryParameter("token", token).build()
			return chain.proceed(chain.request().newBuilder().url(url).build())
		}
	}

	/**
	 * Unscoped, but it casts the singleton token interceptor, so the repo sets the token the
	 * interceptor sends.
	 */
	@Provides
	fun tokenStore(@Named("token") tokenInterceptor: Interceptor): ITokenStore = tokenInterceptor as ITokenStore

	/**
	 * The "default" client (same cache and interceptors) with the token added, for the promo API
	 * only; the news API never gets the token.
	 */
	@Provides
	@Singleton
	@Named("promo")
	fun okHttpClientPromo(
		@Named("default") client: OkHttpClient,
		@Named("token") tokenInterceptor: Interceptor
	): OkHttpClient = client.newBuilder()
		.addInterceptor(tokenInterceptor)
		.build()

	companion object {
		private const val CACHE_DIR = "http"
		private const val CACHE_SIZE_BYTES = 10L * 1024 * 1024
		private const val CACHE_MAX_AGE_SECONDS = 60
	}
}
