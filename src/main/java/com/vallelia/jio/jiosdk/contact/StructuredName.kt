package com.vallelia.jio.jiosdk.contact

import android.os.Parcel
import android.os.Parcelable

/**
 * The parts of a contact's name. serialize() (and value) give them in vCard "n" order,
 * family;given;middle;prefix;suffix, the order the de-dupe loader splits them back in.
 */
class StructuredName : Parcelable {
    var familyName: String? = null
    var givenName: String? = null
    var middleName: String? = null
    var prefix: String? = null
    var suffix: String? = null

    val value: String
        get() = serialize()

    constructor()

    constructor(parcel: Parcel) {
        familyName = parcel.readString()
        givenName = parcel.readString()
        middleName = parcel.readString()
        prefix = parcel.readString()
        suffix = parcel.readString()
    }

    fun serialize(): String =
        listOf(familyName, givenName, middleName, prefix, suffix).joinToString(";") { it ?: "" }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(familyName)
        dest.writeString(givenName)
        dest.writeString(middleName)
        dest.writeString(prefix)
        dest.writeString(suffix)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StructuredName> = object : Parcelable.Creator<StructuredName> {
            override fun createFromParcel(source: Parcel): StructuredName = StructuredName(source)
            override fun newArray(size: Int): Array<StructuredName?> = arrayOfNulls(size)
        }
    }
}
