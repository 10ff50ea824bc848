/*
 * Copies a stream into a named file in the app cache directory and returns that file. Before
 * writing, the canonical target path must start with the cache directory plus a separator, so
 * names that resolve outside it, such as ones containing "..", throw IOException.
 */
package ru.obdarel.m24ru.ui.file

import android.content.Context

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import ru.obdarel.m24ru.mvp.model.file.IFileTmpCopy

class AndroidFileTmpCopy(val context: Context) : IFileTmpCopy {
    override fun tmpCopy(inputStream: InputStream, filename: String): File {
        return File(context.cacheDir, filename).also { newFile ->
            val basePath = context.cacheDir.canonicalPath + File.separator
            if (!newFile.canonicalPath.startsWith(basePath))
                throw IOException("File name points outside of the cache directory: $filename")
            FileOutputStream(newFile).use { out ->
                val buffer = ByteArray(1024)
                while (true) {
                    val read = inputStream.read(buffer)
                    // End of stream gives -1 and stops the loop; a read of 0 also ends the copy.
                    if (read <= 0) break
                    out.write(buffer, 0, read)
                }
            }
        }
    }
}
