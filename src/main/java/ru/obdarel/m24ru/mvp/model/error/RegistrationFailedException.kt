/*
 * Error type holding an optional errorText; Throwable's own message stays null because nothing is
 * passed up.
 */
package ru.obdarel.m24ru.mvp.model.error

class RegistrationFailedException(val errorText: String?) : Throwable()
