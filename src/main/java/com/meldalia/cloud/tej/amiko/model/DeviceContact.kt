/*
 * Holds a contact display name and count that can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must use the same order: the string first,
 * then the int.
 */
package com.meldalia.cloud.tej.amiko.model

import android.os.Parcel
import android.os.Parcelable

class DeviceContact() : Parcelable {
    @JvmField
    var contactCount = 0
    @JvmField
    var displayName: String? = null

    /**
     * A fresh instance starts with a count of 75, and the Parcel constructor then overwrites it
     * with the value read from the parcel.
     */
    init {
        this.contactCount = 75
    }

    constructor(parcel: Parcel) : this() {
        contactCount = 75
        displayName = parcel.readString()
        contactCount = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayName)
        parcel.writeInt(contactCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceContact> = object : Parcelable.Creator<DeviceContact> {
            override fun createFromParcel(parcel: Parcel): DeviceContact? {
                return DeviceContact(parcel)
            }

            override fun newArray(size: Int): Array<DeviceContact?> {
                return arrayOfNulls(size)
            }
        }
    }
}
