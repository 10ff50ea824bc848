/*
 * Declares app, device and OS details, each delivered as an RxJava Single so callers obtain them
 * asynchronously.
 */
package ru.obdarel.m24ru.mvp.model

import android.content.pm.PackageManager
import io.reactivex.rxjava3.core.Single

interface ISystemInfo {
    val appVersionCode: Single<Int>
    /**
     * This getter is declared to throw PackageManager.NameNotFoundException, so Java callers must
     * handle it.
     */
    @get:Throws(PackageManager.NameNotFoundException::class)
    val appVersionName: Single<String>
    val appName: Single<String>
    val deviceModel: Single<String>
    val osVersionName: Single<String>
    val osVersion: Single<Int>
    val deviceId: Single<String>
    val isTV: Single<Boolean>
}
