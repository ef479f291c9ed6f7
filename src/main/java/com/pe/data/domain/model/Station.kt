/*
 * Describes a station with its numbers, texts, contact, media and image strings, and makes it
 * Parcelable. writeToParcel writes two ints and then eleven strings in constructor order, and the
 * nested Creator reads them back in exactly that order. Adding or moving a field means changing
 * both together. Unlike the other models here, it is a plain class, so equality is by identity.
 */
package com.pe.data.domain.model

import android.os.Parcel
import android.os.Parcelable

class Station(
    val id: Int,
    val order: Int,
    val name: String,
    val description: String,
    val dial: String,
    val site: String,
    val contactPhone: String?,
    val shareText: String?,
    val mediaLiveUrl: String?,
    val mediaStreamId: String?,
    val image: String,
    val imageBlur: String,
    val imageSquare: String
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(order)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(dial)
        parcel.writeString(site)
        parcel.writeString(contactPhone)
        parcel.writeString(shareText)
        parcel.writeString(mediaLiveUrl)
        parcel.writeString(mediaStreamId)
        parcel.writeString(image)
        parcel.writeString(imageBlur)
        parcel.writeString(imageSquare)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator: Parcelable.Creator<Station> {
        override fun createFromParcel(parcel: Parcel): Station {
            // Only contactPhone, shareText, mediaLiveUrl and mediaStreamId may come back null.
            // Every other string uses !!, which throws if the parcel holds null in that slot.
            return Station(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Station?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Station> = Creator()
    }
}
