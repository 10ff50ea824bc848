/*
 * Contract for getting a FileMeta and opening an InputStream from a string URI; either may be
 * null.
 */
package ru.obdarel.m24ru.mvp.model.file

import java.io.InputStream

interface IFileMetaProvider {
    fun getMeta(uri: String): FileMeta?
    fun openStream(uri: String): InputStream?
}
