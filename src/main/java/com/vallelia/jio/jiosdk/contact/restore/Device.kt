/*
 * Models one device entry with a key, a count, a name and a local checked flag. Key, count and
 * name carry @Expose for Gson; isChecked does not. The fields round-trip through a Parcel in a
 * fixed order. Two opposite orderings by count are provided: compare sorts ascending, compareTo
 * descending.
 */
package com.vallelia.jio.jiosdk.contact.restore

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.vallelia.jio.jiosdk.contact.BaseModel

import java.util.Comparator

import kotlin.jvm.JvmField

class Device() : BaseModel(), Parcelable, Comparable<Device>, Comparator<Device> {

    /**
     * Sets deviceKey, whose setter is private, and returns this so calls can be chained.
     */
    fun setAppdeviceid(appdeviceid: String?): Device {
        deviceKey = appdeviceid
        return this
    }

    @Expose
    var deviceKey: String? = null
        private set

    @Expose
    var count: Int = 0

    var isChecked: Boolean = false
        private set

    /**
     * Reads fields in the order writeToParcel writes them (key, count, checked byte, name);
     * changing one side alone misreads the parcel.
     */
    constructor(parcel: Parcel) : this() {
        deviceKey = parcel.readString()
        count = parcel.readInt()
        isChecked = parcel.readByte() != 0.toByte()
        deviceName = parcel.readString()
    }

    fun setIsChecked(ischecked: Boolean): Device {
        isChecked = ischecked
        return this
    }

    @Expose
    @JvmField
    var deviceName: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceKey)
        parcel.writeInt(count)
        parcel.writeByte(if (isChecked) 1 else 0)
        parcel.writeString(deviceName)
    }

    /**
     * Ascending by count: counts 2 and 5 give -1, the reverse of compareTo.
     */
    override fun compare(o1: Device, o2: Device): Int {
        return if (o1.count < o2.count) -1 else (if (o1.count == o2.count)
            0
        else
            1)
    }

    /**
     * Descending by count: with this.count 2 and another.count 5 it returns 1, so a natural sort
     * puts larger counts first.
     */
    override fun compareTo(another: Device): Int {
        return if (another.count == count)
            0
        else (if (another.count > count)
            1
        else
            -1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * Android finds this static field by name to rebuild a Device from a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Device> = object : Parcelable.Creator<Device> {
            override fun createFromParcel(parcel: Parcel): Device {
                return Device(parcel)
            }

            override fun newArray(size: Int): Array<Device?> {
                return arrayOfNulls(size)
            }
        }
    }
}
