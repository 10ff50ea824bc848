/*
 * Stand-in for the AppMetrica SDK (com.yandex.metrica): the SDK that a registry here serves rejects
 * the app's placeholder API key, so this plain stand-in takes its place. It records nothing and
 * sends nothing.
 */
package com.yandex.metrica

import android.app.Application
import android.content.Context

object YandexMetrica {

    /**
     * The config of the last activate call; nothing is reported with it.
     */
    @Volatile
    private var config: YandexMetricaConfig? = null

    @JvmStatic
    fun activate(context: Context, config: YandexMetricaConfig) {
        this.config = config
    }

    /**
     * Session tracking of [application]'s activities; with nothing reported, there is nothing to
     * track.
     */
    @JvmStatic
    fun enableActivityAutoTracking(application: Application) {
    }
}
