/*
 * Message-less Throwable subclass, recognisable only through type checks such as is or catch.
 */
package ru.obdarel.m24ru.mvp.model.error

class NotFoundException : Throwable()
