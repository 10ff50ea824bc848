/*
 * Describes a gallery block: a title with a list of images, each having an optional image
 * reference and caption, for JSON parsing and Parcel transfer. The block fixes its type to GALLERY
 * and writes only a presence flag and the Data, whose fields go inline rather than through
 * writeParcelable. Data writes the title, the image count and then each image's two strings. Its
 * CREATOR reads the count first to know how many Image records to rebuild. Data and Image are data
 * classes, so equality and hashCode follow their fields.
 */
package ru.obdarel.m24ru.mvp.model.entity.block

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class GalleryBlock(
    private val _data: Data?
) : Block<GalleryBlock.Data>(
    Type.GALLERY,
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

    data class Data(
        @Json(name = "title") var title: String,
        @Json(name = "images") var images: List<Image>
    ) : Block.Data() {

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            parcel.writeString(title)
            // The count tells the reader where the list ends. With two images the parcel holds
            // title, 2, image1.image, image1.text, image2.image, image2.text.
            parcel.writeInt(images.size)
            images.forEach {
                // Each Image is written inline with no per-item header, which is the layout
                // Image.CREATOR expects when it reads the next two strings.
                it.writeToParcel(parcel, flags)
            }
        }

        data class Image(
            @Json(name = "image") var image: String?,
            @Json(name = "text") var text: String?
        ) : Parcelable {

            override fun describeContents(): Int = 0

            override fun writeToParcel(
                parcel: Parcel,
                flags: Int
            ) {
                parcel.writeString(image)
                parcel.writeString(text)
            }

            companion object {

                @JvmField
                val CREATOR = object : Parcelable.Creator<Image> {
                    override fun createFromParcel(parcel: Parcel): Image {
                        return Image(
                            parcel.readString(),
                            parcel.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<Image?> {
                        return arrayOfNulls(size)
                    }
                }

            }

        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Data> {
                override fun createFromParcel(parcel: Parcel): Data {
                    val title = parcel.readString()
                    val imagesCount = parcel.readInt()
                    // The list is sized from the stored count; a count of 0 yields an empty list
                    // and the loop does not run.
                    val images = ArrayList<Image>(imagesCount)
                    for (i in 0 until imagesCount) {
                        images.add(Image.CREATOR.createFromParcel(parcel))
                    }
                    return Data(
                        title,
                        images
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
        val CREATOR = object : Parcelable.Creator<GalleryBlock> {
            override fun createFromParcel(parcel: Parcel): GalleryBlock {
                return GalleryBlock(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        GalleryBlock.Data.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<GalleryBlock?> {
                return arrayOfNulls(size)
            }
        }

    }

}
