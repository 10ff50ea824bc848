/*
 * Supplies the app-wide services that depend on the App passed into this module's constructor: the
 * main-thread scheduler named "main", system info, network status and the activity holder, each
 * kept as a singleton.
 */
package ru.obdarel.m24ru.di.module

import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Named
import javax.inject.Singleton
import ru.obdarel.m24ru.common.RxPaperBook
import ru.obdarel.m24ru.mvp.model.ISystemInfo
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus
import ru.obdarel.m24ru.ui.ActivityHolder
import ru.obdarel.m24ru.ui.App
import ru.obdarel.m24ru.ui.DeviceId
import ru.obdarel.m24ru.ui.SystemInfo
import ru.obdarel.m24ru.ui.network.AndroidNetworkStatus

@Module
class AppModule(val app: App) {
	@Provides
	@Singleton
	@Named("main")
	fun mainThreadScheduler(): Scheduler {
		return AndroidSchedulers.mainThread()
	}

	/**
	 * DeviceId gets its own RxPaperBook named "deviceId", apart from the books opened in
	 * StorageModule.
	 */
	@Provides
	@Singleton
	fun systemInfo(): ISystemInfo =
		SystemInfo(app, DeviceId(app, RxPaperBook.with("deviceId")))

	@Provides
	@Singleton
	fun networkStatus(): INetworkStatus = AndroidNetworkStatus(app)

	@Provides
	@Singleton
	fun activityHolder(): ActivityHolder = ActivityHolder()

	/**
	 * Not scoped, but it always returns the one App held by this module.
	 */
	@Provides
	fun app(): App = app
}
