/*
 * Carries referral data between components as a Parcelable. Only referralCode, startTime, endTime,
 * rating and weight cross the parcel. lastUpdated, expiry and enabled come back at their defaults.
 * Rating is held as a Double but parcelled as a Float.
 */
package com.vallelia.jio.jiosdk.referral

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class JioReferral() : Parcelable {
    @JvmField var lastUpdated: Long = 0L
    @JvmField var expiry: Long = 0L
    var enabled: Boolean = false
    @JvmField var rating: Double = 0.0
    @JvmField var referralCode: String? = null
    @JvmField var startTime: Long = 0L
    @JvmField var endTime: Long = 0L
    @JvmField var weight: Float = 0f

    /**
     * Narrows to Float, so 0.1 comes back as 0.10000000149011612 once widened again.
     */
    fun getRating(): Float {
        return rating.toFloat()
    }

    fun setRating(rating: Double) {
        this.rating = rating
    }

    /**
     * The reads must follow the exact order and types used in writeToParcel, or fields take the
     * wrong values.
     */
    constructor(parcel: Parcel) : this() {
        referralCode = parcel.readString()
        startTime = parcel.readLong()
        endTime = parcel.readLong()
        rating = parcel.readFloat().toDouble()
        weight = parcel.readFloat()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(referralCode)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        // Precision is lost here, so a rating that makes a round trip can differ from the one that
        // was sent.
        parcel.writeFloat(rating.toFloat())
        parcel.writeFloat(weight)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android's Parcelable machinery finds the static
     * CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<JioReferral> {
        override fun createFromParcel(parcel: Parcel): JioReferral {
            return JioReferral(parcel)
        }

        override fun newArray(size: Int): Array<JioReferral?> {
            return arrayOfNulls(size)
        }
    }
}
