/*
 * Models a "read more" block: a required title plus a list of items, each holding an optional text
 * and url, mapped from JSON by Moshi and carried through a Parcel. The block writes a presence
 * flag, then Data writes the title, the item count and each item's two strings. The reading
 * creators consume that same sequence in the same order. Because Data and Item are data classes,
 * two copies compare equal when their field values match.
 */
package ru.obdarel.m24ru.mvp.model.entity.block

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class ReadMoreBlock(
    private val _data: Data?
) : Block<ReadMoreBlock.Data>(Block.Type.READ_MORE, _data) {

    companion object CREATOR : Parcelable.Creator<ReadMoreBlock> {
        override fun createFromParcel(parcel: Parcel): ReadMoreBlock {
            // Zero means no data was written; any other value hands the rest of the parcel to
            // Data.CREATOR.
            return ReadMoreBlock(if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ReadMoreBlock?> {
            return arrayOfNulls(size)
        }
    }

    data class Data(
        @Json(name = "title") var title: String,
        @Json(name = "list") var list: List<Item>
    ) : Block.Data() {

        data class Item(
            @Json(name = "text") var text: String?,
            @Json(name = "url") var url: String?
        ) : Parcelable {

            companion object CREATOR : Parcelable.Creator<Item> {
                override fun createFromParcel(parcel: Parcel): Item {
                    return Item(
                        text = parcel.readString(),
                        url = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Item?> {
                    return arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Writes text and then url, the order Item.CREATOR reads them back.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(text)
                parcel.writeString(url)
            }
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // The !! matches writeToParcel, which writes the non-null title; a null string
                // here throws NullPointerException.
                val title = parcel.readString()!!
                // Items are stored as a count followed by each item's fields
                val size = parcel.readInt()
                // The count read from the parcel presizes the list; for three items the loop below
                // reads exactly six strings.
                val list = ArrayList<Item>(size)
                repeat(size) {
                    list.add(Item.CREATOR.createFromParcel(parcel))
                }
                return Data(
                    title = title,
                    list = list
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeInt(list.size)
            for (item in list) {
                item.writeToParcel(parcel, flags)
            }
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
