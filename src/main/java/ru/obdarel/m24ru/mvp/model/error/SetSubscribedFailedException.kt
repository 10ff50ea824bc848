/*
 * Throwable subclass carrying no message or cause, distinguished only by type.
 */
package ru.obdarel.m24ru.mvp.model.error

class SetSubscribedFailedException : Throwable()
