/*
 * Holds an account's id, name and sync flag, and can be passed as a Parcelable or a Serializable.
 * Equality and hashing use only accountName, so two models with the same name but different ids
 * are equal.
 */
package com.vallelia.jio.jiosdk.contact

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class AccountSettingsModel() : Parcelable, Serializable {

    @JvmField
    var accountId = 0
    @JvmField
    var accountName: String? = null
    /**
     * In a parcel, null and false are both written as 0, so a null flag comes back as false after
     * a round trip.
     */
    var syncEnabled: Boolean? = null

    /**
     * Reads an int, a string, then an int, the same order writeToParcel writes them. Changing one
     * side without the other corrupts the fields.
     */
    constructor(inParcel: Parcel) : this() {
        accountId = inParcel.readInt()
        accountName = inParcel.readString()
        // Any positive int reads as true.
        syncEnabled = inParcel.readInt() > 0
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is AccountSettingsModel) {
            return false
        }
        return accountName == other.accountName;
    }

    override fun hashCode(): Int {
        return accountName?.hashCode() ?: 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(accountId)
        dest.writeString(accountName)
        dest.writeInt(if (syncEnabled == true) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountSettingsModel> = object : Parcelable.Creator<AccountSettingsModel> {
            override fun createFromParcel(parcel: Parcel): AccountSettingsModel {
                return AccountSettingsModel(parcel)
            }

            override fun newArray(size: Int): Array<AccountSettingsModel?> {
                return arrayOfNulls(size)
            }
        }

    }
}
