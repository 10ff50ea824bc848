/*
 * Provides the ExoPlayer-based audio player and the Google Cast player. The audio player is built
 * with the main-thread scheduler, the App, the user agent string and the OkHttp client named
 * "media". The cast player is built on the activity holder.
 */
package ru.obdarel.m24ru.di.module

import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import ru.obdarel.m24ru.mvp.model.cast.ICastPlayer
import ru.obdarel.m24ru.mvp.model.player.IAudioPlayer
import ru.obdarel.m24ru.ui.ActivityHolder
import ru.obdarel.m24ru.ui.App
import ru.obdarel.m24ru.ui.cast.GoogleCastPlayer
import ru.obdarel.m24ru.ui.player.exo.ExoAudioPlayer

@Module
class PlayerModule {
	@Provides
	@Singleton
	fun audioPlayer(
		@Named("main") scheduler: Scheduler,
		app: App,
		@Named("userAgent") userAgent: String,
		@Named("media") client: OkHttpClient
	): IAudioPlayer {
		return ExoAudioPlayer(scheduler, app, userAgent, client)
	}

	@Provides
	@Singleton
	fun cast(activityHolder: ActivityHolder): ICastPlayer {
		return GoogleCastPlayer(activityHolder)
	}

	/**
	 * Unscoped, but it casts the singleton ICastPlayer, so code asking for GoogleCastPlayer gets
	 * that same instance. The cast throws if cast() returns any other type.
	 */
	@Provides
	fun googleCast(castPlayer: ICastPlayer): GoogleCastPlayer {
		return castPlayer as GoogleCastPlayer
	}
}
