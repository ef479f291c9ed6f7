/*
 * Carries a mutable integer status code and text body as a Parcelable. writeToParcel writes the
 * code and then the body, and the nested Creator reads them back in that order, so a change to one
 * side must be made on the other.
 */
package com.pe.data.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Song(
    var statusCode: Int,
    var body: String
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(statusCode)
        parcel.writeString(body)
    }

    override fun toString () : String {
        return StringBuilder()
            .append("Song(statusCode=")
            .append(statusCode)
            .append(", body=")
            .append(body)
            .append(')')
            .toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator: Parcelable.Creator<Song> {
        override fun createFromParcel(parcel: Parcel): Song {
            // The !! throws if a null string is read back for body.
            return Song(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Song?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Song> = Creator()
    }
}
