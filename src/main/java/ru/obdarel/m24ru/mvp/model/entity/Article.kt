/*
 * Describes one article parsed from JSON by Moshi and makes it Parcelable so it can be passed
 * between Android components. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them: id, title, image, link, the date as a Serializable, a presence flag
 * plus value for showReadAll, then a presence flag, a count and each block as a Parcelable.
 */
package ru.obdarel.m24ru.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import org.joda.time.DateTime
import ru.obdarel.m24ru.mvp.model.entity.block.Block

data class Article(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String?,
    @Json(name = "image") val image: String?,
    @Json(name = "link") val link: String?,
    @Json(name = "date") val date: DateTime?,
    @Json(name = "show_read_all") val showReadAll: Boolean?,
    @Json(name = "blocks") var blocks: List<@JvmSuppressWildcards Block<*>>?
) : Parcelable {

    /**
     * id is read with !!, so a parcel holding a null id throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as DateTime?,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() == 0) null else mutableListOf<Block<*>>().apply {
            repeat(
                parcel.readInt()
            ) {
                // A block that comes back null is skipped, so the list may hold fewer items than
                // the count written.
                parcel.readParcelable<Block<*>>(Article::class.java.classLoader)?.let { block ->
                    add(block)
                }
            }

        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(image)
        parcel.writeString(link)
        parcel.writeSerializable(date)

        if (showReadAll == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showReadAll) 1 else 0)
        }

        if (blocks == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Blocks go through writeParcelable, which records each block's class so the reader
            // can rebuild the right subtype.
            parcel.writeInt(blocks?.size ?: 0)
            blocks?.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Article> {
        override fun createFromParcel(parcel: Parcel): Article {
            return Article(parcel)
        }

        override fun newArray(size: Int): Array<Article?> {
            return arrayOfNulls(size)
        }
    }
}
