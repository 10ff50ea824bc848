/*
 * Holds an external link block with optional text and url and makes it Parcelable. It builds on
 * InlineLinkBlock, which passes no type to Block, so type stays null. It also replaces
 * InlineLinkBlock's writeParcelable format with a presence flag followed by the Data fields
 * inline. The companion CREATOR reads that flag and calls Data.CREATOR directly, so both sides
 * must agree on the order: text, then url.
 */
package ru.obdarel.m24ru.mvp.model.entity.block

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class ExternalLinkBlock(
    private val _data: Data?
) : InlineLinkBlock<ExternalLinkBlock.Data>(
    _data
) {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        data?.let {
            // When data is null, 0 is written instead, and the CREATOR then builds a block with
            // null data.
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    class Data(
        @Json(name = "text") var text: String?,
        @Json(name = "url") var url: String?
    ) : Block.Data() {

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            // Either string may be null; Parcel.writeString accepts null and readString returns it
            // back as null.
            parcel.writeString(text)
            parcel.writeString(url)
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
        val CREATOR = object : Parcelable.Creator<ExternalLinkBlock> {
            override fun createFromParcel(parcel: Parcel): ExternalLinkBlock {
                return ExternalLinkBlock(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        ExternalLinkBlock.Data.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<ExternalLinkBlock?> {
                return arrayOfNulls(size)
            }
        }

    }

}
