/*
 * Holds an integer status with a text body and lets Android pass it between components as a
 * Parcelable. writeToParcel writes the status and then the body, and the nested Creator reads them
 * back in that same order.
 */
package com.pe.data.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Alert(
    val status: Int,
    var body: String
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(body)
    }

    override fun toString () : String {
        return StringBuilder()
            .append("Alert(status=")
            .append(status)
            .append(", body=")
            .append(body)
            .append(')')
            .toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator: Parcelable.Creator<Alert> {
        override fun createFromParcel(parcel: Parcel): Alert {
            // Reads the int before the string, matching writeToParcel. The !! throws if the parcel
            // holds a null string there.
            return Alert(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Alert?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Alert> = Creator()
    }
}
