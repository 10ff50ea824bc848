/*
 * Models a quote content block with optional text, name, activity and image strings, mapped from
 * JSON keys by Moshi and carried through an Android Parcel. Writing puts a presence flag, 1 or 0,
 * and then, when data exists, the four strings in order. Reading follows the same order, so adding
 * or reordering a field means changing both sides together.
 */
package ru.obdarel.m24ru.mvp.model.entity.block

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class QuoteBlock(
    private val _data: Data?
) : Block<QuoteBlock.Data>(Block.Type.QUOTE, _data) {

    companion object CREATOR : Parcelable.Creator<QuoteBlock> {
        override fun createFromParcel(parcel: Parcel): QuoteBlock {
            // A flag of 0 restores a block with no data; any other value means the four strings
            // follow.
            return QuoteBlock(if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<QuoteBlock?> {
            return arrayOfNulls(size)
        }
    }

    class Data(
        @Json(name = "text") var text: String?,
        @Json(name = "name") var name: String?,
        @Json(name = "activity") var activity: String?,
        @Json(name = "image") var image: String?
    ) : Block.Data() {

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(
                    text = parcel.readString(),
                    name = parcel.readString(),
                    activity = parcel.readString(),
                    image = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * All four fields are nullable, so a null string is written as is and read back as null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            parcel.writeString(name)
            parcel.writeString(activity)
            parcel.writeString(image)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val data = this.data
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }
}
