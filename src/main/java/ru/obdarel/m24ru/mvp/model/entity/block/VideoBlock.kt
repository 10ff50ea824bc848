/*
 * Models a video block with a required url, caption text and image string, mapped from JSON by
 * Moshi and carried through a Parcel. Writing sends a presence flag and, when data exists, the
 * three strings in url, text, image order. Reading must follow the same order or the values land
 * in the wrong properties.
 */
package ru.obdarel.m24ru.mvp.model.entity.block

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class VideoBlock(
    private val _data: Data?
) : Block<VideoBlock.Data>(Block.Type.VIDEO, _data) {

    companion object CREATOR : Parcelable.Creator<VideoBlock> {
        override fun createFromParcel(parcel: Parcel): VideoBlock {
            // A flag of 0 restores a block without data.
            return VideoBlock(if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<VideoBlock?> {
            return arrayOfNulls(size)
        }
    }

    class Data(
        @Json(name = "url") var url: String,
        @Json(name = "text") var text: String,
        @Json(name = "image") var image: String
    ) : Block.Data() {

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // Each !! expects the non-null strings that writeToParcel puts down; a null in any
                // slot throws NullPointerException.
                return Data(
                    url = parcel.readString()!!,
                    text = parcel.readString()!!,
                    image = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
            parcel.writeString(text)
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
