/*
 * Carries a battery level and status as a Parcelable so they can be passed in a Bundle or Intent;
 * CREATOR rebuilds instances through the Parcel constructor.
 */
package com.vallelia.jio.jiosdk.util

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import kotlin.jvm.JvmField

class BatteryInfo() : Parcelable {
    @JvmField
	var batteryLevel: Int = 0
    @JvmField
	var batteryStatus: Int = 0

    /**
     * Reads must follow writeToParcel's order, level then status; both are plain ints, so a swap
     * would go undetected.
     */
    constructor(inp: Parcel) : this() {
        batteryLevel = inp.readInt()
        batteryStatus = inp.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(batteryLevel)
        dest.writeInt(batteryStatus)
    }

    companion object {
        @JvmField
		val CREATOR: Creator<BatteryInfo> = object : Creator<BatteryInfo> {
            override fun createFromParcel(inp: Parcel): BatteryInfo {
                return BatteryInfo(inp)
            }

            override fun newArray(size: Int): Array<BatteryInfo?> {
                return arrayOfNulls<BatteryInfo>(size)
            }
        }
    }
}
