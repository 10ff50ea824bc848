/*
 * Error type with no message or cause, told apart only by its class.
 */
package ru.obdarel.m24ru.mvp.model.error

class LoginFailedException : Throwable()
