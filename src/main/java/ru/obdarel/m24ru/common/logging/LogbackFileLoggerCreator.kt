/*
 * Builds a logback logger that writes to a file: it casts the SLF4J factory to logback's
 * LoggerContext, starts an encoder and a file appender on that context, then attaches the appender
 * to the class's logger.
 */
package ru.obdarel.m24ru.common.logging

import ch.qos.logback.classic.Logger
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.encoder.PatternLayoutEncoder
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.FileAppender

import java.io.File

import org.slf4j.LoggerFactory

/**
 * Makes a logback logger that appends to app.log in the given directory.
 */
object LogbackFileLoggerCreator {
    private const val LOG_FILE_NAME = "app.log"

    fun createLogger(cls: Class<*>, logPath: String): Logger {
        val context = LoggerFactory.getILoggerFactory() as LoggerContext

        val encoder = PatternLayoutEncoder().apply {
            this.context = context
            pattern = "%d{yyyy-MM-dd HH:mm:ss.SSS} %-5level %msg%n"
            start()
        }
        val appender = FileAppender<ILoggingEvent>().apply {
            this.context = context
            file = File(logPath, LOG_FILE_NAME).path
            this.encoder = encoder
            start()
        }

        return (LoggerFactory.getLogger(cls) as Logger).apply {
            // Each call adds another appender, and each event goes to every attached appender, so
            // two calls for one class write each event twice.
            addAppender(appender)
            // With additivity off, events do not also go to ancestor appenders.
            isAdditive = false
        }
    }
}
