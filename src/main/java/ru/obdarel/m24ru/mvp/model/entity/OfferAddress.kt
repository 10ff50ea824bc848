/*
 * OfferAddress holds a title with optional coordinate strings. Moshi maps it from JSON, and it is
 * parcelled as the title followed by the coordinate list.
 */
package ru.obdarel.m24ru.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class OfferAddress(
    @Json(name = "title")   val title: String,
    @Json(name = "coords")  val coords: List<String>?
): Parcelable {
    /**
     * Fields are read in writeToParcel's order. A null title throws at !!, while a list written as
     * null comes back null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeStringList(coords)
    }

    override fun describeContents(): Int =0

    class Creator : Parcelable.Creator<OfferAddress> {
        override fun createFromParcel(parcel: Parcel): OfferAddress = OfferAddress(parcel)
        override fun newArray(size: Int): Array<OfferAddress?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferAddress> = Creator()
    }

}
