/*
 * Carries the login reply's "user_token" value as token, or null when it is missing.
 */
package ru.obdarel.m24ru.mvp.model.api.promo.response

import com.squareup.moshi.Json

class LoginResponse {
    @Json(name = "user_token")
    var token: String? = null
}
