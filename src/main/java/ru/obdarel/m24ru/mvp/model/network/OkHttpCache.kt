/*
 * Implements INetworkCache by evicting every entry from the wrapped OkHttp Cache.
 */
package ru.obdarel.m24ru.mvp.model.network

import okhttp3.Cache

@Suppress("unused")
class OkHttpCache(
    val cache: Cache,
): INetworkCache {
    override fun flush() {
        cache.evictAll()
    }
}
