/*
 * Models a subtitle block holding a single required text string, mapped from JSON by Moshi and
 * carried through a Parcel. The block writes 1 and then the text when it has data, or just 0 when
 * it has none. The creator reads the flag before deciding whether to read the string.
 */
package ru.obdarel.m24ru.mvp.model.entity.block

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class TextSubtitleBlock(
    var _data: Data?
) : Block<TextSubtitleBlock.Data>(Block.Type.TEXT_SUBTITLE, _data) {

    companion object CREATOR : Parcelable.Creator<TextSubtitleBlock> {
        override fun createFromParcel(parcel: Parcel): TextSubtitleBlock {
            return TextSubtitleBlock(if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<TextSubtitleBlock?> {
            return arrayOfNulls(size)
        }
    }

    class Data(
        @Json(name = "text") var text: String
    ) : Block.Data() {

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(
                    text = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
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
