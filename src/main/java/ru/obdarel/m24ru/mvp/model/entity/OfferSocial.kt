/*
 * Holds five optional strings that Moshi reads from JSON keys of the same names; it can be passed
 * between Android components as a Parcelable.
 */
package ru.obdarel.m24ru.mvp.model.entity

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.android.parcel.Parcelize

@Parcelize
data class OfferSocial(
    @Json(name = "vk")
    val vk: String?,
    @Json(name = "fb")
    val fb: String?,
    @Json(name = "tw")
    val tw: String?,
    @Json(name = "youtube")
    val youtube: String?,
    @Json(name = "inst")
    val inst: String?
) : Parcelable
