/*
 * Marker error for missing connectivity; it carries no message or cause.
 */
package ru.obdarel.m24ru.mvp.model.network

class NoNetworkException: Throwable()
