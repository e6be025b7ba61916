package com.vallelia.jio.jiosdk.contact

import android.os.Parcel
import android.os.Parcelable
import android.provider.ContactsContract

/** A contact's SIP address with its type ("home", "work", "other" or "custom") and labels. */
class SipAddressData : Parcelable {
    var value: String? = null
    var type: String? = null
    var customLabel: String? = null
    var label: String? = null

    constructor()

    /** sipType is a ContactsContract SipAddress type; label is the label of a custom address. */
    constructor(value: String?, sipType: Int, label: String?) {
        this.value = value
        this.type = when (sipType) {
            ContactsContract.CommonDataKinds.SipAddress.TYPE_HOME -> "home"
            ContactsContract.CommonDataKinds.SipAddress.TYPE_WORK -> "work"
            ContactsContract.CommonDataKinds.SipAddress.TYPE_CUSTOM -> "custom"
            else -> "other"
        }
        this.label = label
    }

    constructor(parcel: Parcel) {
        value = parcel.readString()
        type = parcel.readString()
        customLabel = parcel.readString()
        label = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
        dest.writeString(type)
        dest.writeString(customLabel)
        dest.writeString(label)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SipAddressData> = object : Parcelable.Creator<SipAddressData> {
            override fun createFromParcel(source: Parcel): SipAddressData = SipAddressData(source)
            override fun newArray(size: Int): Array<SipAddressData?> = arrayOfNulls(size)
        }
    }
}
