/*
 * Holds the string from the JSON "gpay" field, or null when the key is absent.
 */
package ru.obdarel.m24ru.mvp.model.api.promo.response

import com.squareup.moshi.Json

class GpayResponse {
    @Json(name = "gpay")
    var gpay: String? = null
}
