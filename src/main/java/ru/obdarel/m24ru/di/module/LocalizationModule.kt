/*
 * Provides resource-based string lookup and a localization service built on it. Dagger builds the
 * string provider first because localization depends on it.
 */
package ru.obdarel.m24ru.di.module

import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Named
import javax.inject.Singleton
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization
import ru.obdarel.m24ru.mvp.model.i18n.IStringProvider
import ru.obdarel.m24ru.ui.App
import ru.obdarel.m24ru.ui.i18n.AndroidResourceLocalization
import ru.obdarel.m24ru.ui.i18n.AndroidResourceStringProvider

@Module
class LocalizationModule {
	@Provides
	@Singleton
	fun stringProvider(app: App): IStringProvider {
		return AndroidResourceStringProvider(app)
	}

	@Provides
	@Singleton
	fun localization(
		@Named("main") scheduler: Scheduler,
		stringProvider: IStringProvider
	): ILocalization {
		// Localization also gets the scheduler named "main" from AppModule.
		return AndroidResourceLocalization(scheduler, stringProvider)
	}
}
