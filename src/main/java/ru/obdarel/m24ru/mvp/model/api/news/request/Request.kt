/*
 * Wraps a payload that Moshi serialises under the JSON key data.
 */
package ru.obdarel.m24ru.mvp.model.api.news.request

import com.squareup.moshi.Json

open class Request<T> {
    @Json(name = "data")
    protected var data: T? = null
}
