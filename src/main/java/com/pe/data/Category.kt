/*
 * Category is a Gson-mapped record, with JSON "nombre" read into name, that also implements
 * Parcelable. writeToParcel writes the five strings in constructor order, and createFromParcel
 * reads them back in that same order, so both sides must change together.
 */
package com.pe.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Category(
    val id: String,
    val slug: String,
    val label: String,
    val tipo: String,
    @SerializedName("nombre")
    val name: String
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
            // Each readString() is forced non-null with !!, so a parcel that holds a null string
            // throws here.
            override fun createFromParcel(parcel: Parcel): Category = with(parcel) {
                Category(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!
                )
            }

            override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(slug)
            writeString(label)
            writeString(tipo)
            writeString(name)
        }
    }
}
