/*
 * OfferCategory is a required id and title pair that Moshi reads from JSON and that is parcelled
 * as id then title. Offer writes it inline with no null flag.
 */
package ru.obdarel.m24ru.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class OfferCategory(
    @Json(name = "id")      val id: String,
    @Json(name = "title")   val title: String
    ) : Parcelable {
    /**
     * Both reads use !!, so a null string in the parcel throws.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
    }

    override fun describeContents(): Int =0

    class Creator : Parcelable.Creator<OfferCategory> {
        override fun createFromParcel(parcel: Parcel): OfferCategory = OfferCategory(parcel)
        override fun newArray(size: Int): Array<OfferCategory?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferCategory> = Creator()
    }

}
