/*
 * Models an audio content block whose payload is a single url, and moves it through Android
 * Parcels. The block always carries Type.AUDIO, so only the payload is written. writeToParcel puts
 * an int flag and then the Data fields inline, and CREATOR reads the flag and hands the rest to
 * Data.CREATOR. Writer and reader must keep the same field order.
 */
package ru.obdarel.m24ru.mvp.model.entity.block

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class AudioBlock(
    private val _data: Data?
) : Block<AudioBlock.Data>(
    Type.AUDIO,
    _data
) {

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // presence flag, then the data itself
        data?.let {
            // A 1 means a Data follows; on 0 the outer CREATOR returns a block with null data.
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    class Data(@Json(name = "url") var url: String) : Block.Data() {

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            // The url is the only field, so Data.CREATOR reads exactly one string back.
            parcel.writeString(url)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Data> {
                override fun createFromParcel(parcel: Parcel): Data {
                    return Data(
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
        val CREATOR = object : Parcelable.Creator<AudioBlock> {
            override fun createFromParcel(parcel: Parcel): AudioBlock {
                // The type is not read from the parcel because the constructor fixes it to AUDIO.
                return AudioBlock(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        AudioBlock.Data.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<AudioBlock?> {
                return arrayOfNulls(size)
            }
        }

    }

}
