/*
 * Parcelable holder for whether backup is enabled and which UploadTrigger, if any, applies.
 */
package com.vallelia.jio.jiosdk.contact.backup

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import android.text.TextUtils
import unnamed.UploadTrigger

class AMBackupStatus() : Parcelable {
    var status: UploadTrigger? = null
    var enabled: Boolean = false

    /**
     * Reads the fields in the order writeToParcel writes them. An empty or missing name gives a
     * null status, and any other name is looked up by enum name.
     */
    private constructor(`in`: Parcel?) : this()
     {
         enabled = `in`?.readInt() == 1
         val trigger: String? = `in`?.readString()
         status = if (trigger != null && !TextUtils.isEmpty(trigger)) UploadTrigger.valueOf(trigger) else null
     }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (enabled) 1 else 0)
        // A null status is written as an empty string, which the reading constructor turns back
        // into null.
        out.writeString(if (status == null) "" else status?.name)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<AMBackupStatus?> = object : Creator<AMBackupStatus?> {
            override fun createFromParcel(`in`: Parcel?): AMBackupStatus? {
                return AMBackupStatus(`in`)
            }

            override fun newArray(size: Int): Array<AMBackupStatus?> {
                return arrayOfNulls<AMBackupStatus>(size)
            }
        }
    }
}
