/*
 * Forwards writes to an underlying sink, keeps a running byte total, and reports that total with
 * the body's length after each write.
 */
package ru.obdarel.m24ru.mvp.model.api.upload

import okhttp3.RequestBody
import okio.Buffer
import okio.ForwardingSink
import okio.Sink
import java.io.IOException

class CountingSink(
    sink: Sink,
    private val requestBody: RequestBody,
    private val onProgressUpdate: (transferred: Long, total: Long) -> Unit
) : ForwardingSink(sink) {

    private var bytesWritten = 0L

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        super.write(source, byteCount)
        // The count grows only after the write, so a write that throws is not counted.
        bytesWritten += byteCount
        onProgressUpdate.invoke(bytesWritten, requestBody.contentLength())
    }
}
