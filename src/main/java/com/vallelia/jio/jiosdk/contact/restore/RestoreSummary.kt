/*
 * Describes one backup snapshot: a backup time string, an optional count, a snapshot id and its
 * devices. It is Gson-mapped and parcels itself in a fixed order, nesting the Device list. It has
 * two orderings by backup time that run in opposite directions.
 */
package com.vallelia.jio.jiosdk.contact.restore

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.BaseModel

import java.util.Comparator

import kotlin.jvm.JvmField

class RestoreSummary() : BaseModel(), Parcelable, Comparable<RestoreSummary>, Comparator<RestoreSummary> {

    @Expose
    @JvmField
    var lastBackupTime: String? = null

    @Expose
    var count: Int? = null

    @Expose
    var snapshotid: String? = null

    @Expose
    @JvmField
    var devices: ArrayList<Device> = ArrayList()

    constructor(parcel: Parcel) : this() {
        lastBackupTime = parcel.readString()
        // writeValue and readValue carry count as a boxed value, so a null count survives the
        // trip; the safe cast keeps null.
        count = parcel.readValue(Int::class.java.classLoader) as? Int
        snapshotid = parcel.readString()
        devices = ArrayList()
        // Fills the list created above, using this class's loader to resolve the Device entries
        // written by writeList.
        parcel.readList(devices, RestoreSummary::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lastBackupTime)
        parcel.writeValue(count)
        parcel.writeString(snapshotid)
        parcel.writeList(devices)

    }

    /**
     * Parses both times to millis through AMUtils and sorts ascending, earlier backups first.
     */
    override fun compare(o1: RestoreSummary, o2: RestoreSummary): Int {
        val time1 = AMUtils.convertStringToMillis(o1.lastBackupTime)
        val time2 = AMUtils.convertStringToMillis(o2.lastBackupTime)
        return if (time1 < time2) -1 else if (time1 == time2) 0 else 1
    }

    /**
     * Compares the raw strings lexicographically in reverse; a null time counts as an empty
     * string, so it sorts last.
     */
    override fun compareTo(other: RestoreSummary): Int {
        return (other.lastBackupTime ?: "").compareTo(lastBackupTime ?: "")
    }

    override fun describeContents(): Int {
        return 0
    }



    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RestoreSummary> {
            override fun createFromParcel(parcel: Parcel): RestoreSummary {
                return RestoreSummary(parcel)
            }

            override fun newArray(size: Int): Array<RestoreSummary?> {
                return arrayOfNulls(size)
            }
        }
    }
}
