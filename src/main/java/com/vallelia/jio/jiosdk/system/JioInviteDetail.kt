/*
 * Carries one optional invite message between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor move that single string, and CREATOR rebuilds objects through that
 * constructor.
 */
package com.vallelia.jio.jiosdk.system

import android.os.Parcel
import android.os.Parcelable

class JioInviteDetail() : Parcelable {


    @JvmField
    var message: String? = null


    constructor(parcel: Parcel) : this() {
        // A null message written by writeToParcel reads back as null.
        message = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<JioInviteDetail> = object : Parcelable.Creator<JioInviteDetail> {
            override fun createFromParcel(parcel: Parcel): JioInviteDetail? {
                return JioInviteDetail(parcel)
            }

            override fun newArray(size: Int): Array<JioInviteDetail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
