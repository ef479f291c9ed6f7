/*
 * Carries a set of optional link URLs, filled by Gson from the JSON keys named in each
 * SerializedName and made Parcelable so it can be passed between Android components. writeToParcel
 * and CREATOR.createFromParcel share one fixed field order, from itunesUrl first to feedAppleUrl
 * last, so a change to one must be made in the other.
 */
package com.pe.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PodcastSocial(
    @SerializedName("itunesUrl")
    val itunesUrl: String?,
    @SerializedName("ivooxUrl")
    val ivooxUrl: String?,
    @SerializedName("spreakerUrl")
    val spreakerUrl: String?,
    @SerializedName("spotifyUrl")
    val spotifyUrl: String?,
    @SerializedName("soundcloudUrl")
    val soundCloudUrl: String?,
    @SerializedName("googlePodcastUrl")
    val googlePodcastUrl: String?,
    @SerializedName("feedApple")
    val feedAppleUrl: String?,
): Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Each nullable string goes through writeString, which keeps null, so a missing link reads
     * back as null rather than an empty string.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(itunesUrl)
        out.writeString(ivooxUrl)
        out.writeString(spreakerUrl)
        out.writeString(spotifyUrl)
        out.writeString(soundCloudUrl)
        out.writeString(googlePodcastUrl)
        out.writeString(feedAppleUrl)
    }

    companion object CREATOR : Parcelable.Creator<PodcastSocial> {
        override fun createFromParcel(parcel: Parcel): PodcastSocial = PodcastSocial(
            itunesUrl = parcel.readString(),
            ivooxUrl = parcel.readString(),
            spreakerUrl = parcel.readString(),
            spotifyUrl = parcel.readString(),
            soundCloudUrl = parcel.readString(),
            googlePodcastUrl = parcel.readString(),
            feedAppleUrl = parcel.readString(),
        )

        override fun newArray(size: Int): Array<PodcastSocial?> = arrayOfNulls(size)
    }
}
