/*
 * A Parcelable link block whose payload is an optional Data of id, text and type strings. The
 * outer writeToParcel writes a presence flag, 1 or 0, before the payload, and the outer CREATOR
 * reads that flag to decide whether to rebuild Data through Data.CREATOR or pass null. Data writes
 * and reads its three strings in the same order, so reads must stay in step with writes.
 */
package ru.obdarel.m24ru.mvp.model.entity.block

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * An inline link to another material of the app: LinkBlockFlatTransform turns it into
 * "<internalProtocol>://type/id".
 */
class InternalLinkBlock(
    private val _data: Data?
) : InlineLinkBlock<InternalLinkBlock.Data>(
    _data
) {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // A null data writes only the 0 flag, so no Data fields follow it in the parcel.
        data?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    class Data(
        @Json(name = "id") var id: String?,
        @Json(name = "text") var text: String?,
        @Json(name = "type") var type: String?
    ) : Block.Data() {

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            // Null strings are written as they are and come back as null from readString.
            parcel.writeString(id)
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
        val CREATOR = object : Parcelable.Creator<InternalLinkBlock> {
            override fun createFromParcel(parcel: Parcel): InternalLinkBlock {
                return InternalLinkBlock(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        InternalLinkBlock.Data.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<InternalLinkBlock?> {
                return arrayOfNulls(size)
            }
        }

    }

}
