/*
 * Holds a track's id, title, file address and duration in seconds, formats that duration for
 * display, and is Parcelable. Its parcel constructor reads id, title and fileUrl as strings, then
 * a presence flag and the duration as a long, in the order writeToParcel writes them.
 */
package ru.obdarel.m24ru.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.Period
import org.joda.time.format.PeriodFormatterBuilder

data class Track(
    var id: String,
    var title: String? = null,
    var fileUrl: String? = null,
    var duration: Long? = null
) : Parcelable {

    /**
     * Formats a duration in seconds as mm:ss, for example 125 gives "02:05"; hours are printed
     * before when there are any, so 3725 gives "1:02:05". A null or non-positive duration gives "".
     */
    fun getDurationString(): String {
        return duration?.let {
            return@let if (it > 0) {
                // normalizedStandard spreads the seconds over hours, minutes and seconds; without
                // it 125 would print as 00:125.
                val duration = Period.seconds(it.toInt()).normalizedStandard()
                // printZeroNever drops hours and their colon suffix when there are none, and
                // printZeroAlways then turns zero printing back on for minutes and seconds.
                PeriodFormatterBuilder()
                    .printZeroNever()
                    .appendHours()
                    .appendSuffix(":")
                    .printZeroAlways()
                    .minimumPrintedDigits(2)
                    .appendMinutes()
                    .appendSeparator(":")
                    .printZeroAlways()
                    .minimumPrintedDigits(2)
                    .appendSeconds()
                    .toFormatter()
                    .print(duration)
            } else {
                return@let ""
            }
        } ?: ""
    }

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(fileUrl)
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(duration!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Track> {
        override fun createFromParcel(parcel: Parcel): Track {
            return Track(parcel)
        }

        override fun newArray(size: Int): Array<Track?> {
            return arrayOfNulls(size)
        }
    }
}
