/*
 * Holds the "message" strings and the "success" flag of a registration reply; each one stays null
 * when absent.
 */
package ru.obdarel.m24ru.mvp.model.api.promo.response

import com.squareup.moshi.Json

class RegisterResponse {
    @Json(name = "message")
    var messages: List<String>? = null

    @Json(name = "success")
    var success: Boolean? = null
}
