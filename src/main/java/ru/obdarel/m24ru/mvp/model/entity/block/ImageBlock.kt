/*
 * Represents an image block with an optional image reference and caption text, and moves it
 * through Parcels. The constructor fixes the type to IMAGE, so writeToParcel sends only a presence
 * flag and the Data strings. The companion CREATOR reverses this by checking the flag and
 * delegating to Data.CREATOR. The two fields are read back in the order they were written, image
 * before text.
 */
package ru.obdarel.m24ru.mvp.model.entity.block

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class ImageBlock(
    private val _data: Data?
) : Block<ImageBlock.Data>(
    Type.IMAGE,
    _data
) {

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        data?.let {
            parcel.writeInt(1)
            // Data is written inline, without the class name that writeParcelable would add, which
            // is why the CREATOR can call Data.CREATOR directly.
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    class Data(
        @Json(name = "image") val image: String?,
        @Json(name = "text") val text: String?
    ) : Block.Data() {

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            parcel.writeString(image)
            parcel.writeString(text)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Data> {
                override fun createFromParcel(parcel: Parcel): Data {
                    return Data(
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Data?> {
                    return arrayOfNulls(size)
                }
            }

        }

    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageBlock> {
            override fun createFromParcel(parcel: Parcel): ImageBlock {
                return ImageBlock(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        ImageBlock.Data.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<ImageBlock?> {
                return arrayOfNulls(size)
            }
        }

    }

}
