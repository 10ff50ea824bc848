package ru.obdarel.m24ru.mvp.model.file

/**
 * What is known of a picked file; the uri is its identity, the rest may be missing.
 */
data class FileMeta(
    val uri: String,
    var displayName: String? = null,
    var size: Long = -1,
    var path: String? = null,
    var mimeType: String? = null
)
