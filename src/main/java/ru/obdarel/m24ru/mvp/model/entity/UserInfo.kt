/*
 * Holds a user's profile as parsed by Moshi from JSON, with every field nullable and mutable, and
 * packs it into an Android Parcel. writeToParcel and CREATOR.createFromParcel must visit the
 * fields in the same order. Strings are written directly, while each nullable Int is preceded by a
 * 0/1 presence marker.
 */
package ru.obdarel.m24ru.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class UserInfo(
    @Json(name = "id") var id: String? = null,
    @Json(name = "first_name") var firstName: String? = null,
    @Json(name = "last_name") var lastName: String? = null,
    @Json(name = "vk_id") var vkId: Int? = null,
    @Json(name = "ok_id") var okId: Int? = null,
    @Json(name = "goo_id") var googleId: String? = null,
    @Json(name = "ya_id") var yandexId: Int? = null,
    @Json(name = "birthday") var birthday: String? = null,
    @Json(name = "avatar") var avatar: String? = null,
    @Json(name = "qr_code") var qrCodeUrl: String? = null,
    @Json(name = "numb") var personalNumber: String? = null,
    @Json(name = "gpay") var gpay: String? = null,
    @Json(name = "fb_id") var facebookId: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = object : Parcelable.Creator<UserInfo> {
            // Arguments follow constructor order, which matches the write order. For each Int, the
            // first readInt is the presence marker, and only when it is nonzero does a second
            // readInt fetch the value.
            override fun createFromParcel(parcel: Parcel) = UserInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<UserInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        // Null is written as a single 0, and a value as 1 followed by the number; for example,
        // vkId 42 writes 1 then 42, so the reader consumes two ints only in that case.
        when (vkId) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                // The !! is needed because vkId is a mutable property, which Kotlin will not
                // smart-cast after the null check.
                parcel.writeInt(vkId!!)
            }
        }
        when (okId) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(okId!!)
            }
        }
        parcel.writeString(googleId)
        when (yandexId) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(yandexId!!)
            }
        }
        parcel.writeString(birthday)
        parcel.writeString(avatar)
        parcel.writeString(qrCodeUrl)
        parcel.writeString(personalNumber)
        parcel.writeString(gpay)
        parcel.writeString(facebookId)
    }
}
