/*
 * Offer is a data class that Moshi fills from the JSON keys named in its @Json annotations, and
 * that also passes between Android components as a Parcelable. writeToParcel writes every field in
 * declaration order. The private Parcel constructor, reached through CREATOR, reads the fields
 * back in that same order, so the two must be changed together. Nested category, address, action
 * button and social values are written and read by their own classes, so each keeps its own
 * layout.
 */
package ru.obdarel.m24ru.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.parcelableCreator

data class Offer(
    @Json(name = "id")     val id: String,
    @Json(name = "logo")   val logoUrl: String?,
    @Json(name = "url")    val url: String?,
    @Json(name = "title")  val title: String,
    @Json(name = "main_image")  val mainImageUrl: String?,
    @Json(name = "category")    val category: OfferCategory,
    @Json(name = "short")       val short: String,
    @Json(name = "full")        val full: String?,
    @Json(name = "adress")      val address: String?,
    @Json(name = "social")  val social: OfferSocial?,
    @Json(name = "is_highlight")    val isHighlighted: Boolean?,
    @Json(name = "images")          val images: List<String>?,
    @Json(name = "until_action")    val until: String?,
    @Json(name = "coords")          val coords: List<String>?,
    @Json(name = "promocode")       val promocode: String?,
    @Json(name = "discount")        val discount: Int?,
    @Json(name = "phone")           val phone: String?,
    @Json(name = "work_time")       val workTime: String?,
    @Json(name = "is_bonus")        val isBonus: Boolean?,
    @Json(name = "additional_address")  val additionalAddress: List<OfferAddress>,
    @Json(name = "action_btn")      val actionButton: ActionButton?
) : Parcelable {
    /**
     * Each nullable Parcelable, Boolean or Int is read after a flag int, where 1 means present and
     * 0 means null. The !! reads throw NullPointerException if the parcel holds null for id, title
     * or short.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        OfferCategory.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcelableCreator<OfferSocial>().createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        if (parcel.readInt() != 0)  parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        ArrayList<OfferAddress>().apply{
            // The address list arrives as a count followed by that many records, matching
            // writeToParcel. A count of 0 gives an empty list.
            var length = parcel.readInt()
            while(length-- != 0) add(OfferAddress.CREATOR.createFromParcel(parcel))
        },
        if (parcel.readInt() != 0) ActionButton.CREATOR.createFromParcel(parcel) else null)

    /**
     * For example, isHighlighted = false writes 1 then 0, while null writes only 0, and the reader
     * then skips the second read. Nullable strings and string lists are written directly because
     * Parcel encodes their null itself.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(logoUrl)
        parcel.writeString(url)
        parcel.writeString(title)
        parcel.writeString(mainImageUrl)
        category.writeToParcel(parcel, 0)
        parcel.writeString(short)
        parcel.writeString(full)
        parcel.writeString(address)
        if (social != null) {
            parcel.writeInt(1)
            social.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        if (isHighlighted != null) {
            parcel.writeInt(1)
            parcel.writeInt(if(isHighlighted) 1 else 0)
        } else parcel.writeInt(0)
        parcel.writeStringList(images)
        parcel.writeString(until)
        parcel.writeStringList(coords)
        parcel.writeString(promocode)
        // A discount of 15 writes 1 then 15, and null writes only 0.
        if (discount != null) {
            parcel.writeInt(1)
            parcel.writeInt(discount)
        } else parcel.writeInt(0)
        parcel.writeString(phone)
        parcel.writeString(workTime)
        if (isBonus != null) {
            parcel.writeInt(1)
            parcel.writeInt(if(isBonus) 1 else 0)
        } else parcel.writeInt(0)
        // The size goes first so the constructor knows how many OfferAddress records follow. No
        // null flag is written because additionalAddress is non-null.
        parcel.writeInt(additionalAddress.size)
        additionalAddress.forEach { offerAddress -> offerAddress.writeToParcel(parcel, 0) }
        if (actionButton != null) {
            parcel.writeInt(1)
            actionButton.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
    }

    override fun describeContents(): Int =0

    /**
     * Both fields of ActionButton are required. Its parcel holds title then url, and a null in
     * either makes the !! reads throw.
     */
    data class ActionButton(
        @Json(name = "title")   val title: String,
        @Json(name = "url")     val url: String
        ) : Parcelable {
        private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(url)
        }

        override fun describeContents(): Int =0

        class Creator : Parcelable.Creator<ActionButton> {
            override fun createFromParcel(parcel: Parcel): ActionButton = ActionButton(parcel)
            override fun newArray(size: Int): Array<ActionButton?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ActionButton> = Creator()
        }

    }

    /**
     * The constructor is private, so this creator is the only way to build an Offer from a Parcel.
     */
    class Creator : Parcelable.Creator<Offer> {
        override fun createFromParcel(parcel: Parcel): Offer = Offer(parcel)
        override fun newArray(size: Int): Array<Offer?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Offer> = Creator()
    }
}
