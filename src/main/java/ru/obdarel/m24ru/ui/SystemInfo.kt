/*
 * Implements ISystemInfo by wrapping device, OS and app facts from Build, PackageManager and
 * UiModeManager in Singles; only deviceId reads storage, through DeviceId. Each getter builds a
 * new Single on every read. Single.just computes its value at that read, not at subscription, so
 * any exception reaches the caller that reads the property.
 */
package ru.obdarel.m24ru.ui

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build

import io.reactivex.rxjava3.core.Single

import kotlin.reflect.full.staticProperties

import ru.obdarel.m24ru.mvp.model.ISystemInfo

class SystemInfo(val app: App, private val deviceIdProvider: DeviceId) : ISystemInfo {

    override val deviceModel: Single<String> get() =
        Single.just(Build.MODEL)

    override val deviceId: Single<String> get() =
            deviceIdProvider.getString()

    override val osVersion: Single<Int> get() =
        Single.just(Build.VERSION.SDK_INT)

    /**
     * Scans VERSION_CODES by reflection for the first constant equal to SDK_INT and returns its
     * name; first throws if no constant matches.
     */
    override val osVersionName: Single<String> get() =
        Single.just(
            Build.VERSION_CODES::class.staticProperties.first { it.get() == Build.VERSION.SDK_INT }.name
        )

    override val appName: Single<String> get() =
        Single.just(app.packageName)

    override val appVersionName: Single<String> get() =
        Single.just(app.packageManager.getPackageInfo(app.packageName, 0).versionName)

    override val appVersionCode: Single<Int> get() =
        Single.just(app.packageManager.getPackageInfo(app.packageName, 0).versionCode)

    /**
     * Queries UiModeManager on each read and is true only in television mode.
     */
    override val isTV: Single<Boolean> get() {
        val uiModeManager = app.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        return Single.just(
            uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        )
    }
}
