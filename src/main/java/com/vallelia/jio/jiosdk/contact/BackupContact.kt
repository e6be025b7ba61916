/*
 * Parcelable model for a backed-up contact. writeToParcel writes the BaseModel part first and then
 * four strings. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the write list and the read list must change together.
 */
package com.vallelia.jio.jiosdk.contact

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class BackupContact : BaseModel {
    var dguid: String? = null
    var operation: String? = null
    var conSrcType: String? = null
    var conSrcName: String? = null

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BackupContact> = object :
            Parcelable.Creator<BackupContact> {
            override fun createFromParcel(source: Parcel?): BackupContact? {
                return BackupContact(source)
            }

            override fun newArray(size: Int): Array<BackupContact?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(dguid)
        dest.writeString(operation)
        dest.writeString(conSrcType)
        dest.writeString(conSrcName)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor()
    constructor(parcel: Parcel?) : super(parcel) {
        // Reads follow the write order in writeToParcel. With a null parcel, each of these four
        // fields stays null.
        dguid = parcel?.readString()
        operation = parcel?.readString()
        conSrcType = parcel?.readString()
        conSrcName = parcel?.readString()
    }
}
