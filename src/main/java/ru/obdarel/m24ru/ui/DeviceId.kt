/*
 * Provides a device identifier that stays stable across launches. It is the value stored in Paper
 * under one key; on first use it is the platform ANDROID_ID, or a random UUID if that is null,
 * written back before it is emitted.
 */
package ru.obdarel.m24ru.ui

import android.provider.Settings

import io.reactivex.rxjava3.core.Single

import java.util.UUID

import ru.obdarel.m24ru.common.RxPaperBook

class DeviceId(val app: App, val book: RxPaperBook) {

    companion object {
        private const val DEVICE_ID_KEY = "deviceId"
    }

    fun getString(): Single<String> {
        return book
            .read(DEVICE_ID_KEY, "")
            .flatMap { deviceId ->
                if (!deviceId.isBlank()) {
                    // A non-blank stored id is reused as is; whitespace-only values count as blank
                    // and are replaced.
                    Single.just(deviceId)
                } else {
                    val newDeviceId = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)
                        ?: UUID.randomUUID().toString()
                    book.write(DEVICE_ID_KEY, newDeviceId).toSingle { newDeviceId }
                }
            }
    }
}
