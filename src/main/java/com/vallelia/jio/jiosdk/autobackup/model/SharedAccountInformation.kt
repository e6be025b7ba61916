/*
 * Account details (an enabled flag, the account name, an auto-backup flag and the email) that can
 * be sent through a Parcel, such as the value handed to ISharedAccountInfoCallback. Fields are
 * written as int, string, int, string, and the Parcel constructor reads them back in that same
 * order, with booleans stored as 1 or 0.
 */
package com.vallelia.jio.jiosdk.autobackup.model

import android.os.Parcel
import android.os.Parcelable

class SharedAccountInformation : Parcelable{

    /**
     * Public, unlike the Parcel constructors of the other model classes; the order of reads must
     * stay in step with writeToParcel.
     */
    constructor(parcel: Parcel) {
        enabled = parcel.readInt() == 1
        accountName = parcel.readString()
        autoBackup = parcel.readInt() == 1
        accountEmail = parcel.readString()

    }


    fun getAccountName() : String?{
        return this.accountName
    }

    fun getAccountEmail() : String?{
        return this.accountEmail
    }

    fun getEnabled() : Boolean {
        return enabled
    }

    private var enabled  = false
    private var accountName : String? = null
    private var autoBackup = false
    private var accountEmail : String? = null

    fun setAutoBackup( autoBackup : Boolean)
    {
        this.autoBackup = autoBackup
    }

    fun setEnabled( enabled : Boolean)
    {
        this.enabled = enabled
    }

    fun setAccountName( accName : String?)
    {
        this.accountName = accName
    }

    fun setAccountEmail( accEMail : String?)
    {
        this.accountEmail  = accEMail
    }


    /**
     * Leaves both flags false and both strings null until the setters run.
     */
    constructor()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (enabled) 1 else 0);
        dest.writeString(accountName);
        dest.writeInt(if (autoBackup) 1 else 0);
        dest.writeString(accountEmail);
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SharedAccountInformation> {
            override fun createFromParcel(parcel: Parcel): SharedAccountInformation? {
                return SharedAccountInformation(parcel)
            }

            override fun newArray(size: Int): Array<SharedAccountInformation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
