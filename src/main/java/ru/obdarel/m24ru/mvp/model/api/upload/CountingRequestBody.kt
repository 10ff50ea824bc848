/*
 * Wraps a RequestBody to report upload progress. It takes type and length from the wrapped body
 * and passes the written bytes through a CountingSink.
 */
package ru.obdarel.m24ru.mvp.model.api.upload

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.buffer

class CountingRequestBody(
    private val requestBody: RequestBody,
    private val onProgressUpdate: (transferred: Long, total: Long) -> Unit
) : RequestBody() {

    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    override fun contentLength(): Long {
        return requestBody.contentLength()
    }

    override fun writeTo(sink: BufferedSink) {
        val forwardingSink = CountingSink(sink, this, onProgressUpdate)
        val bufferedForwardingSink = forwardingSink.buffer()
        requestBody.writeTo(bufferedForwardingSink)
        // Without this flush, bytes left in the buffer would never reach the counting sink or
        // trigger the final progress report.
        bufferedForwardingSink.flush()
    }
}
