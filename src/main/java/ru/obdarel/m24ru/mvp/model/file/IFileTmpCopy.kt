/*
 * Contract for copying an InputStream into a File under a given filename; never returns null.
 */
package ru.obdarel.m24ru.mvp.model.file

import java.io.File
import java.io.InputStream

interface IFileTmpCopy {
    fun tmpCopy(inputStream: InputStream, filename: String): File
}
