/*
 * Models an internal link block that shows an image, holding an id, an image reference, text and a
 * type string, each optional. Its type is fixed to LINK_INTERNAL_IMAGE. writeToParcel writes a
 * presence flag and then the four Data strings inline, and CREATOR reads the flag before calling
 * Data.CREATOR.
 */
package ru.obdarel.m24ru.mvp.model.entity.block

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class LinkInternalImageBlock(
    private val _data: Data?
) : Block<LinkInternalImageBlock.Data>(
    Type.LINK_INTERNAL_IMAGE,
    _data
) {

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        data?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    /**
     * The type field here is a plain string from the JSON payload and is separate from the
     * Block.Type enum held by the block.
     */
    class Data(
        @Json(name = "id") val id: String?,
        @Json(name = "image") val image: String?,
        @Json(name = "text") val text: String?,
        @Json(name = "type") val type: String?
    ) : Block.Data() {

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            // The order id, image, text, type must match the four readString calls in
            // Data.CREATOR, since Parcel fields carry no names.
            parcel.writeString(id)
            parcel.writeString(image)
            parcel.writeString(text)
            parcel.writeString(type)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Data> {
                override fun createFromParcel(parcel: Parcel): Data {
                    return Data(
                        parcel.readString(),
                        parcel.readString(),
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
        val CREATOR = object : Parcelable.Creator<LinkInternalImageBlock> {
            override fun createFromParcel(parcel: Parcel): LinkInternalImageBlock {
                // A flag of 0 gives a block with null data; otherwise the next four strings become
                // the Data.
                return LinkInternalImageBlock(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        LinkInternalImageBlock.Data.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<LinkInternalImageBlock?> {
                return arrayOfNulls(size)
            }
        }

    }

}
