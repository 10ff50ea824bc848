/*
 * Common base of the response types, with a Moshi-generated JSON adapter.
 */
package ru.obdarel.m24ru.mvp.model.api.news.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class Response
