/*
 * Holds the string from the JSON "gpay" field of a reply, or null when missing.
 */
package ru.obdarel.m24ru.mvp.model.api.promo.response

import com.squareup.moshi.Json

class UserInfoResponse {
    @Json(name = "gpay")
    var gpay: String? = null
}
