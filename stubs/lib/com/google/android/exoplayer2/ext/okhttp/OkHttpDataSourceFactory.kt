/*
 * Stand-in for ExoPlayer's OkHttp extension (com.google.android.exoplayer2.ext.okhttp), which no
 * registry here serves: a factory of HTTP data sources that hands the work on to ExoPlayer's own
 * DefaultHttpDataSource, with the given user agent and transfer listener.
 */
package com.google.android.exoplayer2.ext.okhttp

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import okhttp3.Call

/**
 * [callFactory] is kept for the library's signature only: the requests go through
 * DefaultHttpDataSource, not through it.
 */
class OkHttpDataSourceFactory(
    @Suppress("unused") private val callFactory: Call.Factory,
    private val userAgent: String?,
    private val listener: TransferListener?
) : HttpDataSource.BaseFactory() {

    override fun createDataSourceInternal(defaultRequestProperties: HttpDataSource.RequestProperties): HttpDataSource =
        DefaultHttpDataSource.Factory()
            .setUserAgent(userAgent)
            .setTransferListener(listener)
            .setDefaultRequestProperties(defaultRequestProperties.snapshot)
            .createDataSource()
}
