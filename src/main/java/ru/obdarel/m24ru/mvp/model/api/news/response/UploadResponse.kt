/*
 * Reply to a file upload, holding its id and url.
 */
package ru.obdarel.m24ru.mvp.model.api.news.response

import com.squareup.moshi.Json

class UploadResponse(
    @Json(name = "id")
    val id: String,
    @Json(name = "url")
    val url: String
) : Response()
