/*
 * Pairs file metadata with a mutable upload progress, remote id and error flag.
 */
package ru.obdarel.m24ru.mvp.model.entity

import ru.obdarel.m24ru.mvp.model.file.FileMeta

data class UploadFile (val meta: FileMeta, var progress: Int = 0, var remoteId: String? = null, var isError: Boolean = false)
