/*
 * Snapshot of backup progress that is passed between components as a Parcelable. The no-argument
 * constructor sets every count, time, statusCode and errorCode to -1, so a status that was never
 * filled in can be told apart from a real zero, while the flags start false and progress starts at
 * 0. The Parcel constructor reads the fields in the same order writeToParcel writes them. The two
 * enum fields travel as their constant names, with an empty string standing for null.
 */
package com.vallelia.jio.jiosdk.autobackup.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import unnamed.ScanStatus
import unnamed.UploadTrigger

class BackupStatus : Parcelable{
    @JvmField
    var paused = false
    @JvmField
    var running = false
    @JvmField
    var completedCount: Int
    @JvmField
    var downloadCount: Int
    @JvmField
    var endTime: Long
    @JvmField
    var errorCode: Int
    @JvmField
    var failedCount: Int
    @JvmField
    var pendingCount: Int
    @JvmField
    var skippedCount: Int
    @JvmField
    var statusCode: Int
    @JvmField
    var totalCount: Int
    @JvmField
    var uploadCount: Int
    @JvmField
    var category: UploadTrigger? = null
    @JvmField
    var timestamp: Long
    @JvmField
    var progress: Int = 0
    @JvmField
    var trigger: ScanStatus? = null

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BackupStatus> {
            override fun createFromParcel(parcel: Parcel): BackupStatus? {
                return BackupStatus(parcel)
            }

            override fun newArray(size: Int): Array<BackupStatus?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * -1 is the not-yet-set marker here; progress keeps its initializer of 0 and is not set to -1.
     */
    constructor() {
        this.statusCode = -1
        this.timestamp = -1
        this.endTime = -1
        this.totalCount =-1
        this.completedCount =-1
        this.failedCount = -1
        this.skippedCount = -1
        this.pendingCount = -1
        this.uploadCount = -1
        this.downloadCount = -1
        this.errorCode  = -1
    }
    private constructor(parcel: Parcel) {
        statusCode = parcel.readInt()
        timestamp = parcel.readLong()
        running = parcel.readInt() == 1
        paused = parcel.readInt() == 1
        val categoryName = parcel.readString()
        // valueOf throws IllegalArgumentException for a name that is not a constant of
        // UploadTrigger, so both ends of the Parcel need the same enum definition.
        category = if (TextUtils.isEmpty(categoryName)) null else UploadTrigger.valueOf(categoryName!!)
        progress = parcel.readInt()
        val triggerName = parcel.readString()
        // The same rule applies to ScanStatus: an empty string becomes null and any other name
        // must match a constant.
        trigger = if (TextUtils.isEmpty(triggerName)) null else ScanStatus.valueOf(triggerName!!)
        failedCount = parcel.readInt()
        skippedCount = parcel.readInt()
        pendingCount = parcel.readInt()
        uploadCount = parcel.readInt()
        downloadCount = parcel.readInt()
        totalCount = parcel.readInt()
        endTime = parcel.readLong()
        completedCount = parcel.readInt()
        errorCode = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, p1: Int) {
        dest.apply {
            writeInt(statusCode)
            writeLong(timestamp)
            writeInt(if (running) 1 else 0)
            writeInt(if (paused) 1 else 0)
            // null is written as an empty string, which the reading constructor turns back into
            // null through TextUtils.isEmpty.
            writeString(if (category == null) "" else category?.name)
            writeInt(progress)
            writeString(if (trigger == null) "" else trigger?.name)
            writeInt(failedCount)
            writeInt(skippedCount)
            writeInt(pendingCount)
            writeInt(uploadCount)
            writeInt(downloadCount)
            writeInt(totalCount)
            writeLong(endTime)
            writeInt(completedCount)
            writeInt(errorCode)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
