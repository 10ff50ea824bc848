/*
 * Stand-in for the AppMetrica SDK (com.yandex.metrica): the SDK that a registry here serves rejects
 * the app's placeholder API key, so this plain stand-in takes its place. The settings given to
 * YandexMetrica.activate.
 */
package com.yandex.metrica

class YandexMetricaConfig private constructor(val apiKey: String) {

    class Builder internal constructor(private val apiKey: String) {

        fun build(): YandexMetricaConfig = YandexMetricaConfig(apiKey)
    }

    companion object {

        @JvmStatic
        fun newConfigBuilder(apiKey: String): Builder = Builder(apiKey)
    }
}
