/*
 * Wraps a success flag as a Parcelable. The flag is written as the int 1 or 0, and the Creator
 * turns it back into a Boolean.
 */
package com.pe.data.domain.model

import android.os.Parcel
import android.os.Parcelable

data class ErrorMessage(
    val success: Boolean
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (success) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator: Parcelable.Creator<ErrorMessage> {
        override fun createFromParcel(parcel: Parcel): ErrorMessage {
            // Any nonzero int reads as true, not only 1.
            return ErrorMessage(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ErrorMessage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorMessage> = Creator()
    }
}
