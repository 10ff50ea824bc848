/*
 * Abstraction for wiping a network response cache; flush may throw IOException.
 */
package ru.obdarel.m24ru.mvp.model.network

import java.io.IOException

interface INetworkCache {
    @Throws(IOException::class)
    fun flush()
}
