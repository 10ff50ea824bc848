package ru.obdarel.m24ru.ui

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build

import io.reactivex.rxjava3.core.Single

import kotlin.reflect.full.staticProperties

import ru.obdarel.m24ru.mvp.model.ISystemInfo

/**
 * Each Single.just value is computed when its method is called, not when the Single is subscribed.
 */
class SystemInfo(val app: App, private val deviceIdProvider: DeviceId) : ISystemInfo {

    override fun getDeviceModel(): Single<String> =
        Single.just(Build.MODEL)

    override fun getDeviceId(): Single<String> =
            deviceIdProvider.getString()

    override fun getOsVersion(): Single<Int> =
        Single.just(Build.VERSION.SDK_INT)

    override fun getOsVersionName(): Single<String> =
        Single.just(
            Build.VERSION_CODES::class.staticProperties.toList()[Build.VERSION.SDK_INT].name
        )

    override fun getAppName(): Single<String> =
        Single.just(app.packageName)

    /**
     * A failure in getPackageInfo is thrown to the caller rather than delivered through onError.
     */
    override fun getAppVersionName(): Single<String> =
        Single.just(app.packageManager.getPackageInfo(app.packageName, 0).versionName)

    override fun getAppVersionCode(): Single<Int> =
        Single.just(app.packageManager.getPackageInfo(app.packageName, 0).versionCode)

    /**
     * The UI mode is read on every call, so each call reflects the current mode type.
     */
    override fun isTV(): Single<Boolean> {
        val uiModeManager = app.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        return Single.just(
            uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        )
    }
}
