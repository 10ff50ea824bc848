/*
 * Error type whose message is passed straight to Throwable; it extends Throwable, not Exception.
 */
package ru.obdarel.m24ru.mvp.model.error

class BadFileException(message: String) : Throwable(message)
