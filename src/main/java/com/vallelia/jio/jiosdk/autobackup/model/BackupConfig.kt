/*
 * Holds the settings of an automatic backup and carries them between components as a Parcelable.
 * The private Parcel constructor reads the fields in exactly the order writeToParcel writes them,
 * so a new field must be added at the same position on both sides. Booleans travel as single bytes
 * of 1 or 0. setCutoffDays turns a day count into an absolute cutoff in epoch seconds.
 */
package com.vallelia.jio.jiosdk.autobackup.model

import android.os.Parcel
import android.os.Parcelable
import unnamed.BackupFolderType
import java.util.concurrent.TimeUnit

class BackupConfig : Parcelable {

    @JvmField
    var accountName: String? = null
    @JvmField
    var sourceFolders: Array<out BackupFolderType>? = null
    @JvmField
    var wifiOnly = false
    @JvmField
    var autoEnabled = false
    @JvmField
    var mode = defaultValue
    @JvmField
    var chargingOnly = false
    @JvmField
    var cutoffTime: Long = 0

    companion object {

        var defaultValue: Int = 0
            private set

        @JvmField
        var maxRetries: Int = 2

        @JvmField
        val CREATOR = object : Parcelable.Creator<BackupConfig> {
            override fun createFromParcel(parcel: Parcel): BackupConfig? {
                return BackupConfig(parcel)
            }

            override fun newArray(size: Int): Array<BackupConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Example: days = 7 subtracts 604800 seconds from the current epoch second; days of 0 or below
     * store 0.
     */
    fun setCutoffDays(days: Long) {
        cutoffTime = if (days > 0) {
            val currentTime = System.currentTimeMillis() / 1000
            currentTime - TimeUnit.DAYS.toSeconds(days)
        } else {
            0
        }
    }

    constructor()
    private constructor(parcel: Parcel)  {

        accountName = parcel.readString()
        // Unchecked cast of the deserialized array; a null written by writeToParcel comes back as
        // null.
        sourceFolders = parcel.readSerializable() as Array<out BackupFolderType>?
        wifiOnly = parcel.readByte().toInt() == 1
        autoEnabled = parcel.readByte().toInt() == 1
        mode = parcel.readInt()
        chargingOnly = parcel.readByte().toInt() == 1
        cutoffTime = parcel.readLong()
    }

    override fun writeToParcel(dest: Parcel, p1: Int) {
        dest.apply {
            writeString(accountName)
            writeSerializable(sourceFolders)
            writeByte(if (wifiOnly) 1 else 0)
            writeByte(if (autoEnabled) 1 else 0)
            writeInt(mode)
            writeByte(if (chargingOnly) 1 else 0)
            writeLong(cutoffTime)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

}
