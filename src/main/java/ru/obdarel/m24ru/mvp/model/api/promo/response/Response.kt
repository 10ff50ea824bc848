/*
 * Wraps a reply whose payload sits under "data"; @JsonClass tells Moshi to use a generated adapter
 * for it.
 */
package ru.obdarel.m24ru.mvp.model.api.promo.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class Response<Data> {
    @Json(name = "data")
    var data: Data? = null
}
