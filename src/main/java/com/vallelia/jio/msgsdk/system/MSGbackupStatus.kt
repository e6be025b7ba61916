/*
 * Carries a backed-up flag and an optional UploadTrigger state across a Parcel, with CREATOR
 * rebuilding it through the private constructor.
 */
package com.vallelia.jio.msgsdk.system

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import android.text.TextUtils

import kotlin.jvm.JvmField

import unnamed.UploadTrigger

class MSGbackupStatus() : Parcelable {
    var backedUp = false
    var backupState: UploadTrigger? = null
    private constructor(`in`: Parcel) : this() {
        backedUp = `in`.readInt() == 1
        val triggerDescription = `in`.readString()
        backupState = if (TextUtils.isEmpty(triggerDescription)) null else UploadTrigger.valueOf(triggerDescription.toString())
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (backedUp) 1 else 0)
        // A null state is written as an empty string, which the reading constructor maps back to
        // null. Any other string goes through valueOf, which throws IllegalArgumentException if no
        // constant has that name.
        dest.writeString(if (backupState == null) "" else backupState?.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Creator<MSGbackupStatus> = object : Creator<MSGbackupStatus> {
            override fun createFromParcel(`in`: Parcel): MSGbackupStatus {
                return MSGbackupStatus(`in`)
            }

            override fun newArray(size: Int): Array<MSGbackupStatus?> {
                return arrayOfNulls(size)
            }
        }
    }
}
