/*
 * A generic link block that leaves type null and parcels its payload with writeParcelable, so the
 * stored class name lets CREATOR rebuild whichever Data subtype was written.
 */
package ru.obdarel.m24ru.mvp.model.entity.block

import android.os.Parcel
import android.os.Parcelable

open class InlineLinkBlock<T : Block.Data>(
    private val _data: T?
) : Block<T>(
    data = _data
) {

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // Writes the value given at construction, not the current data property.
        parcel.writeParcelable(_data, flags)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<InlineLinkBlock<*>> {
            override fun createFromParcel(parcel: Parcel): InlineLinkBlock<*> {
                return InlineLinkBlock<Data>(
                    parcel.readParcelable(InlineLinkBlock::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<InlineLinkBlock<*>?> {
                return arrayOfNulls(size)
            }
        }

    }

}
