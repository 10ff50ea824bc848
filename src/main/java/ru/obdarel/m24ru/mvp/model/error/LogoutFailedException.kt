/*
 * Error type with no message or cause; callers can tell it apart only by its class.
 */
package ru.obdarel.m24ru.mvp.model.error

class LogoutFailedException : Throwable()
