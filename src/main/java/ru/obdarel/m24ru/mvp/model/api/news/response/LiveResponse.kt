/*
 * Live stream reply; Moshi maps the JSON key live to url.
 */
package ru.obdarel.m24ru.mvp.model.api.news.response

import com.squareup.moshi.Json

class LiveResponse(
    @Json(name = "live")
    val url: String,
) : Response()
