/*
 * Routes OkHttp logging-interceptor output into Timber. Each message is split at newlines and then
 * into chunks of at most 4000 chars, so a 9000-char line logs as 4000, 4000 and 1000. Octet-stream
 * multipart bodies are swallowed behind one <BINARY DATA> marker. The binary flags are locals, so
 * their state lasts only for one message.
 */
package ru.obdarel.m24ru.common.logging

import java.nio.charset.Charset
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

class OkHttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        okHttpLog(message)
    }

    private fun okHttpLog(message: String, throwable: Throwable? = null) {
        if (throwable != null) {
            Timber.e(throwable)
            return
        }

        var i = 0
        val length = message.length
        var binaryPart = false
        var binaryData = false
        // Text that ISO-8859-1 cannot encode is taken as a sign of raw bytes.
        val charsetEncoder = Charset.forName("ISO-8859-1").newEncoder()
        while (i < length) {
            var newline = message.indexOf('\n', i)
            newline = if (newline != -1) newline else length
            do {
                val end = Math.min(newline, i + 4000)
                val msg = message.substring(i, end).trim()
                if (msg.contains("Content-Type") && msg.contains("application/octet-stream")) {
                    binaryPart = true
                }
                val cannotMapToBaseCharset = !charsetEncoder.canEncode(msg)
                // A chunk starting with "--" is read as the next multipart boundary, and it ends
                // the suppression.
                if (binaryData && msg.startsWith("--")) {
                    binaryData = false
                    binaryPart = false
                }
                // The marker is printed once, when a chunk that cannot be encoded first follows an
                // octet-stream header, and later chunks are dropped until a boundary appears.
                if (binaryPart && cannotMapToBaseCharset && !binaryData) {
                    Timber.d("<BINARY DATA>")
                    binaryData = true
                }
                if (!binaryData) {
                    Timber.d(msg)
                }
                i = end
            } while (i < newline)
            // Steps past the newline itself, so it is never logged.
            i++
        }
    }
}
