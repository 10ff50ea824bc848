/*
 * A release Timber tree that drops VERBOSE, still writes to logcat through DebugTree, and copies
 * DEBUG to ERROR lines as "tag: message" into a Logback file logger.
 */
package ru.obdarel.m24ru.common.logging

import android.util.Log
import ch.qos.logback.classic.Logger
import timber.log.Timber

class ProductionTree(logPath: String) : Timber.DebugTree() {

    val logger: Logger = LogbackFileLoggerCreator.createLogger(ProductionTree::class.java, logPath)

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE) {
            return
        }
        super.log(priority, tag, message, t)
        val logLine = "$tag: $message"
        // ASSERT matches no branch, so it reaches logcat but not the file.
        when (priority) {
            Log.DEBUG -> logger.debug(logLine)
            Log.INFO -> logger.info(logLine)
            Log.WARN -> logger.warn(logLine)
            Log.ERROR -> logger.error(logLine)
        }
    }

}
