/*
 * Holds version strings, release notes, a download link and boolean flags as one Parcelable value,
 * with a listener interface for reporting results. writeToParcel and the Parcel constructor move
 * only six fields, in one shared order. The other five flags are never written, so a copy read
 * from a parcel has them at their declared default of true.
 */
package com.vallelia.jio.jiosdk.system

import android.os.Parcel
import android.os.Parcelable
import unnamed.ActionCallback

class JioVersionInfo : Parcelable {
    /**
     * Strings start as empty rather than null, but the Parcel constructor can set them to null if
     * null was written.
     */
    @JvmField var versionName: String? = ""
    @JvmField var latestVersion: String? = ""
    @JvmField var minVersion: String? = ""
    /**
     * Every flag starts true except mandatory, which starts false.
     */
    @JvmField var showDialog: Boolean = true
    @JvmField var releaseNotes: String? = ""
    @JvmField var downloadUrl: String? = ""
    @JvmField var checkOnStart: Boolean = true
    @JvmField var allowSkip: Boolean = true
    @JvmField var allowBackground: Boolean = true
    @JvmField var wifiOnly: Boolean = true
    @JvmField var notifyUser: Boolean = true
    @JvmField var mandatory: Boolean = false

    interface UpdateListener : ActionCallback {
        fun onUpdateAvailable(version: String?)
        fun onNoUpdate()
        fun onDismissed()
        fun onVersionChecked(notifyUser: String?, updateFromStore: Boolean)
    }

    /**
     * Order must match the Parcel constructor: three strings, the mandatory byte, then two
     * strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(versionName)
        parcel.writeString(latestVersion)
        parcel.writeString(minVersion)
        // Written as byte 1 or 0; the reader treats any non-zero byte as true.
        parcel.writeByte((if (mandatory) 1 else 0).toByte())
        parcel.writeString(releaseNotes)
        parcel.writeString(downloadUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Property initializers run before this body, so flags not read from the parcel keep their
     * declared defaults.
     */
    constructor(parcel: Parcel) {
        versionName = parcel.readString()
        latestVersion = parcel.readString()
        minVersion = parcel.readString()
        mandatory = parcel.readByte().toInt() != 0
        releaseNotes = parcel.readString()
        downloadUrl = parcel.readString()
    }

    constructor() {}

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JioVersionInfo> = object : Parcelable.Creator<JioVersionInfo> {
            override fun createFromParcel(parcel: Parcel): JioVersionInfo {
                return JioVersionInfo(parcel)
            }

            override fun newArray(size: Int): Array<JioVersionInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
