/*
 * Maps the "success" flag of a password-restore reply to isSuccessful, or null when missing.
 */
package ru.obdarel.m24ru.mvp.model.api.promo.response

import com.squareup.moshi.Json

class RestorePasswordResponse {
    @Json(name = "success")
    var isSuccessful: Boolean? = null
}
