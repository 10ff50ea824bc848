/*
 * Error type without message or cause, identified solely by its class.
 */
package ru.obdarel.m24ru.mvp.model.error

class PasswordRestoreFailedException : Throwable()
