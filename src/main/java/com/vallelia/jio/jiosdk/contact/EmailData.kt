/*
 * Holds one email entry of a contact and carries it across Android Parcels. Entries compare equal
 * when their labels match, so sets and list lookups treat two entries with the same label as one,
 * whatever their addresses. The copy constructor, the five-argument constructor and CREATOR are
 * the ways to build one. Writing and reading a Parcel must visit the six fields in the same order.
 */
package com.vallelia.jio.jiosdk.contact

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

class EmailData : Parcelable {
    var emailType: String? = null
    var type: Int = 0
    var label: String? = null
    var data: String? = null
    var pref: String? = null
    var primary: Boolean = false

    constructor() {}

    /**
     * Only label takes part in equality, so two entries with different data but the same label are
     * equal; hashCode follows the same rule.
     */
    override fun equals(`object`: Any?): Boolean {
        if (`object` !is EmailData) {
            return false
        }
        val obj = `object` as EmailData?
        return obj!!.label == label
    }

    override fun hashCode(): Int {
        var result = 17
        // A null label hashes to 31*17 = 527.
        result = 31 * result + if (label == null) 0 else label.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null source leaves every field at its default.
     */
    constructor(emailData: EmailData?) {
        if (emailData != null) {
            this.emailType = emailData.emailType
            this.type = emailData.type
            this.label = emailData.label
            this.data = emailData.data
            this.pref = emailData.pref
            this.primary = emailData.primary
        }
    }

    /**
     * Field order here must mirror the Parcel constructor; primary travels as one byte, 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(emailType)
        out.writeInt(type)
        out.writeString(label)
        out.writeString(data)
        out.writeString(pref)
        out.writeByte(if (primary) 1.toByte() else 0)
    }

    constructor(
        type: Int,
        email: String?,
        label: String?,
        preference: String?,
        emailType: String?
    ) {
        this.type = type
        this.label = label
        this.data = email
        this.pref = preference
        this.emailType = emailType
    }

    constructor(`in`: Parcel?) {
        if (`in` != null) {
            emailType = `in`.readString()
            type = `in`.readInt()
            label = `in`.readString()
            data = `in`.readString()
            pref = `in`.readString()
            primary = `in`.readByte().toInt() != 0
        }
    }

    companion object {
        @JvmField
        val CREATOR: Creator<EmailData> = object : Creator<EmailData> {
            override fun createFromParcel(`in`: Parcel): EmailData? {
                return EmailData(`in`)
            }

            override fun newArray(size: Int): Array<EmailData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
