/*
 * Holds one TV schedule item parsed from JSON by Moshi and lets it be passed between Android
 * components through a Parcel.
 */
package ru.obdarel.m24ru.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import org.joda.time.DateTime

data class TvProgramEntry(@Json(name = "title") val title: String?,
                          @Json(name = "date") val date: DateTime?) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvProgramEntry> = object : Parcelable.Creator<TvProgramEntry> {
            override fun createFromParcel(parcel: Parcel) = TvProgramEntry(parcel.readString(), parcel.readSerializable() as DateTime?)

            override fun newArray(size: Int): Array<TvProgramEntry?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes title then date, and createFromParcel reads them back in that same order, so both
     * sides must change together; the DateTime travels as a Serializable.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeSerializable(date)
    }
}
