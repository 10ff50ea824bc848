/*
 * Maps the JSON "success" flag to isSuccessful, which stays null when the key is absent.
 */
package ru.obdarel.m24ru.mvp.model.api.promo.response

import com.squareup.moshi.Json

class LogoutResponse {
    @Json(name = "success")
    var isSuccessful: Boolean? = null
}
