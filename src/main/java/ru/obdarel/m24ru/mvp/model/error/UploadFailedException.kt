/*
 * Error type whose nullable message is forwarded unchanged to Throwable's message.
 */
package ru.obdarel.m24ru.mvp.model.error

class UploadFailedException(message: String?) : Throwable(message)
