/*
 * Holds app-version details and login and feature flags as a Parcelable data class, so it can be
 * passed through Android Parcels. writeToParcel and the Parcel constructor must use the same field
 * order: a string, four flag bytes, a string, a byte, two strings, a byte, then a string.
 * defaultAllocatedSpace and desktopAdBannerUrl are not written, so a copy that is read back gets 0
 * and an empty string for them.
 */
package com.vallelia.jio.jiosdk.networkRetrofit.model

import android.os.Parcel
import android.os.Parcelable

data class JioVersionInfo(
    val adBannerUrl: String?,
    val defaultAllocatedSpace: Long? = 0,
    val desktopAdBannerUrl: String = "",
    val disableGoogleLogin: Boolean = true,
    val disablePublicBoard: Boolean = true,
    val disableZLALogin: Boolean = true,
    val disableJioIdLogin: Boolean = true,
    val downloadURL: String = "",
    val hideThirdPartyLogin: Boolean = true,
    val latestAppVersion: String = "",
    val lowestSupportedVersion: String = "",
    val startMigration: Boolean = false,
    val upgradeMode: String = ""
) : Parcelable {

    /**
     * Reads the fields in the same order that writeToParcel wrote them, and any nonzero byte
     * becomes true. A null adBannerUrl comes back as an empty string.
     */
    constructor(
        parcel: Parcel
    ) : this(
        parcel.readString() ?: "",
        0,
        "",
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(adBannerUrl)
        parcel.writeByte(if (disableGoogleLogin) 1 else 0)
        parcel.writeByte(if (disablePublicBoard) 1 else 0)
        parcel.writeByte(if (disableZLALogin) 1 else 0)
        parcel.writeByte(if (disableJioIdLogin) 1 else 0)
        parcel.writeString(downloadURL)
        parcel.writeByte(if (hideThirdPartyLogin) 1 else 0)
        parcel.writeString(latestAppVersion)
        parcel.writeString(lowestSupportedVersion)
        parcel.writeByte(if (startMigration) 1 else 0)
        parcel.writeString(upgradeMode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that the Android framework can find it when it rebuilds instances from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<JioVersionInfo> {
        override fun createFromParcel(parcel: Parcel): JioVersionInfo {
            return JioVersionInfo(parcel)
        }

        override fun newArray(size: Int): Array<JioVersionInfo?> {
            return arrayOfNulls(size)
        }
    }

}
