/*
 * Moshi-parsed response body carrying the user token from the user_token field.
 */
package ru.obdarel.m24ru.mvp.model.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SocialLoginResponse(
    @Json(name = "user_token")
    var token: String?
)
