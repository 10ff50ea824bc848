/*
 * Builds a FileMeta for a URI string. A file-scheme URI is read directly from the file system for
 * its name, length and path. Any other URI goes through the ContentResolver, which supplies the
 * MIME type and the display name and size from the first cursor row, plus the data column when the
 * provider has one. Returns null if the cursor is empty or reading those columns fails. openStream
 * opens the content separately, with no link to getMeta.
 */
package ru.obdarel.m24ru.ui.file

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns

import java.io.File
import java.io.InputStream

import ru.obdarel.m24ru.mvp.model.file.FileMeta
import ru.obdarel.m24ru.mvp.model.file.IFileMetaProvider

import timber.log.Timber

class AndroidFileMetaProvider(val context: Context) : IFileMetaProvider {
    override fun getMeta(uri: String): FileMeta? {
        val fileUri = Uri.parse(uri)
        val fileMeta = FileMeta(uri)

        if ("file".equals(fileUri.scheme, ignoreCase = true)) {
            val file = File(fileUri.path)
            fileMeta.displayName = file.name
            fileMeta.size = file.length()
            fileMeta.path = file.path
            return fileMeta
        }

        val resolver = context.contentResolver
        resolver.query(fileUri, null, null, null, null).use { cursor ->
            fileMeta.mimeType = resolver.getType(fileUri)
            try {
                // A null cursor or one with no rows yields null rather than a partly filled meta.
                if (cursor?.moveToFirst() != true)
                    return null
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                fileMeta.displayName =
                    cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                // A null size column stores -1, so callers can tell an unknown size from zero.
                fileMeta.size = if (!cursor.isNull(sizeIndex)) cursor.getLong(sizeIndex) else -1
            } catch (e: Exception) {
                Timber.e(e)
                return null
            }
            // The data column is optional and may be missing for some providers
            try {
                fileMeta.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
            } catch (ignore: Exception) {
            }
        }

        return fileMeta
    }

    override fun openStream(fileUri: String): InputStream? = context.contentResolver.openInputStream(
        Uri.parse(fileUri))
}
