/*
 * Base type for article content blocks, read from the JSON fields "type" and "data" and made
 * Parcelable. A Block writes an optional type by enum name and then its data through
 * writeParcelable. CREATOR reads them back in that order into a plain Block<Data>. Type.byId maps
 * the JSON id string to an enum constant.
 */
package ru.obdarel.m24ru.mvp.model.entity.block

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

open class Block<T : Block.Data>(
    @Json(name = "type") open var type: Type? = null,
    @Json(name = "data") open var data: T? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // presence flag, then the type name
        type?.let {
            parcel.writeInt(1)
            // The enum name, such as AUDIO, is written rather than its id "audio", because the
            // CREATOR restores it with Type.valueOf.
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        // writeParcelable records the class name of data before its contents, and writes a null
        // marker when data is null.
        parcel.writeParcelable(data, flags)
    }

    enum class Type(val id: String) {

        TEXT("text"),
        TEXT_SUBTITLE("text_subtitle"),
        LINK_EXTERNAL("link_external"),
        LINK_INTERNAL("link_internal"),
        LINK_INTERNAL_IMAGE("link_internal_image"),
        IMAGE("image"),
        QUOTE("quote"),
        VIDEO("video"),
        AUDIO("audio"),
        GALLERY("gallery"),
        READ_MORE("read_more");

        companion object {

            /**
             * Returns the constant whose id matches exactly, so "read_more" gives READ_MORE, and
             * returns null for an unknown or differently cased id.
             */
            fun byId(
                id: String
            ): Type? = values().firstOrNull { it.id == id }

        }

    }

    open class Data : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            // The base payload has no fields, so it writes one int that its CREATOR reads and
            // discards, keeping writes and reads in step.
            parcel.writeInt(1)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Data> {
                override fun createFromParcel(parcel: Parcel): Data {
                    parcel.readInt()
                    return Data()
                }

                override fun newArray(size: Int): Array<Data?> {
                    return arrayOfNulls(size)
                }
            }

        }

    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Block<*>> {
            override fun createFromParcel(parcel: Parcel): Block<*> {
                return Block<Data>(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // valueOf throws IllegalArgumentException if the stored name matches no
                        // constant.
                        Type.valueOf(parcel.readString())
                    },
                    parcel.readParcelable(Block::class.java.classLoader) as Data?
                )
            }

            override fun newArray(size: Int): Array<Block<*>?> {
                return arrayOfNulls(size)
            }
        }

    }

}
