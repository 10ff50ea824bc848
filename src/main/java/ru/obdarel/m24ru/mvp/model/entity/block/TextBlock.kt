/*
 * Models a paragraph of text with bold and italic flags, mapped from JSON by Moshi and carried
 * through a Parcel as a presence flag followed by the text and two flag ints. It also lets two
 * text blocks be joined with the plus operator.
 */
package ru.obdarel.m24ru.mvp.model.entity.block

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class TextBlock(
    var _data: Data?
) : Block<TextBlock.Data>(Block.Type.TEXT, _data) {

    /**
     * Null data on either side counts as empty text, so "Hello, " + "world" gives "Hello, world".
     * The result gets the default false bold and italic flags, whatever flags the inputs had.
     */
    operator fun plus(other: TextBlock): TextBlock {
        val text1 = data?.text ?: ""
        val text2 = other.data?.text ?: ""
        val text = text1 + text2
        return TextBlock(
            _data = TextBlock.Data(
                text = text
            )
        )
    }

    companion object CREATOR : Parcelable.Creator<TextBlock> {
        override fun createFromParcel(parcel: Parcel): TextBlock {
            return TextBlock(if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<TextBlock?> {
            return arrayOfNulls(size)
        }
    }

    class Data(
        @Json(name = "text") var text: String,
        @Json(name = "is_bold") var isBold: Boolean = false,
        @Json(name = "is_italic") var isItalic: Boolean = false
    ) : Block.Data() {

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(
                    text = parcel.readString()!!,
                    isBold = parcel.readInt() != 0,
                    isItalic = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            parcel.writeInt(if (isBold) 1 else 0)
            parcel.writeInt(if (isItalic) 1 else 0)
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
