/*
 * Describes one scheduled program, mapped by Gson from JSON keys such as horaIniSec and
 * conductores onto English property names, with start, end and duration held as Long second
 * counts. Parcelable is implemented by hand: writeToParcel emits the thirteen fields in
 * declaration order and createFromParcel reads them back in that same order, so adding, removing
 * or reordering a field means editing both.
 */
package com.pe.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Program(
    @SerializedName("id")
    val id: Int,
    @SerializedName("img")
    val img: String,
    @SerializedName("imgCover")
    val imgCover: String,
    @SerializedName("canal")
    val channel: String,
    @SerializedName("description")
    val description: String = "",
    @SerializedName("horaIniSec")
    val startsAtSecs: Long,
    @SerializedName("horaFinSec")
    val endsAtSecs: Long,
    @SerializedName("duracionSec")
    val durationSecs: Long,
    @SerializedName("horaEmision")
    val scheduling: String,
    @SerializedName("conductores")
    val drivers: List<String>,
    @SerializedName("textoCompartirMobile")
    val shareText: String,
    @SerializedName("disponibleOndemand")
    val isOnDemand: Boolean,
    @SerializedName("url")
    val url: String
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(img)
        out.writeString(imgCover)
        out.writeString(channel)
        out.writeString(description)
        out.writeLong(startsAtSecs)
        out.writeLong(endsAtSecs)
        out.writeLong(durationSecs)
        out.writeString(scheduling)
        // The list is written with its length first, and createStringArrayList rebuilds it as a
        // new ArrayList on read.
        out.writeStringList(drivers)
        out.writeString(shareText)
        // The flag travels as an int, 1 for true and 0 for false, and the reader treats any
        // non-zero value as true.
        out.writeInt(if (isOnDemand) 1 else 0)
        out.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<Program> {
        /**
         * Each !! asserts a non-null string or list, so a null read, such as from a parcel not
         * written by writeToParcel, throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): Program = Program(
            id = parcel.readInt(),
            img = parcel.readString()!!,
            imgCover = parcel.readString()!!,
            channel = parcel.readString()!!,
            description = parcel.readString()!!,
            startsAtSecs = parcel.readLong(),
            endsAtSecs = parcel.readLong(),
            durationSecs = parcel.readLong(),
            scheduling = parcel.readString()!!,
            drivers = parcel.createStringArrayList()!!,
            shareText = parcel.readString()!!,
            isOnDemand = parcel.readInt() != 0,
            url = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<Program?> = arrayOfNulls(size)
    }
}
