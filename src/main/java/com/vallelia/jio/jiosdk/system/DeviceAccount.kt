/*
 * Holds one account's profile, storage figures and login details, and passes them between Android
 * components as a Parcelable. The parcel constructor and writeToParcel must read and write the
 * same ten fields in the same order, and CREATOR hands the platform a DeviceAccountCreator that
 * calls that constructor. getLoginMode turns the stored loginMode code into a display label and
 * falls back to getLoginUsing, which maps authProviderId, when no code is stored. The masking
 * getters return FULL_MASK for a missing value and otherwise delegate to Util.
 */
package com.vallelia.jio.jiosdk.system

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.text.format.DateFormat
import com.vallelia.jio.jiosdk.autobackup.core.Util

class DeviceAccount : Parcelable {

    /**
     * Returned by both masking getters whenever email or mobile is null or empty.
     */
    private val FULL_MASK = "XXXXXXXXXX"

    private val LOGIN_GOOGLE = "Google"
    private val LOGIN_FB = "Facebook"
    private val LOGIN_JIOID = "Jio"
    private val LOGIN_COMMON = "CommonAccount"

    var userId: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var mobile: String? = null
    var email: String? = null

    var allocatedSpace: Long = 0
    var usedSpace: Long = 0

    var lastLogin: Long = 0
    var authProviderId: Int = 0

    // Raw login mode as stored and parcelled; getLoginMode() returns its display form
    var loginMode: String? = null

    constructor()

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or reordering a
     * field on one side only shifts every later read.
     */
    constructor(parcel: Parcel) : this() {
        userId = parcel.readString()
        firstName = parcel.readString()
        lastName = parcel.readString()
        mobile = parcel.readString()
        email = parcel.readString()
        allocatedSpace = parcel.readLong()
        usedSpace = parcel.readLong()
        lastLogin = parcel.readLong()
        authProviderId = parcel.readInt()
        loginMode = parcel.readString()
    }

    /**
     * The loginMode property already generates a JVM getter named getLoginMode, so this renamed
     * method avoids a signature clash.
     */
    @JvmName("getLoginModeName")
    fun getLoginMode(): String? {
        if(!TextUtils.isEmpty(loginMode)){
            // For example, "ZLA" gives "Jio", "G+" gives "Google", and an unknown code such as
            // "XYZ" is returned unchanged.
            return when(loginMode){
                "JID" -> LOGIN_JIOID
                "ZLA" -> LOGIN_JIOID
                "OTP" -> LOGIN_JIOID
                "FB" -> LOGIN_FB
                "G+" -> LOGIN_GOOGLE
                else -> loginMode
            }

        }else{
            // A null or empty loginMode falls back to the numeric provider id.
            return getLoginUsing()
        }
    }


    fun getLastLoginDate(): String {
        // lastLogin is taken as epoch milliseconds, so the default 0 formats as the epoch start in
        // the device time zone.
        return DateFormat.format("dd MMM yyyy, hh:mm a", lastLogin).toString()
    }

    fun getMaskedEmail(): String? {
        return if (TextUtils.isEmpty(email)) {
            FULL_MASK
        } else {
            email?.let { Util.maskEmail(it) }
        }
    }

    fun getMaskedMobile(): String? {
        return if (TextUtils.isEmpty(mobile)) {
            FULL_MASK
        } else {
            mobile?.let { Util.maskMobile(it) }
        }
    }

    override fun toString(): String {
        return "(" + "firstName:" + firstName + ", " + "lastName:" + lastName + ", " + "mobile:" + mobile + ", " + "email:" + email + ", " + "loginMode:" + loginMode + ", " + "lastLogin:" + lastLogin + ", " + "authProviderId:" + authProviderId + ")"
    }

    class DeviceAccountCreator : Parcelable.Creator<DeviceAccount> {
        override fun createFromParcel(parcel: Parcel): DeviceAccount {
            return DeviceAccount(parcel)
        }

        override fun newArray(size: Int): Array<DeviceAccount?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 0 means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(mobile)
        dest.writeString(email)
        dest.writeLong(allocatedSpace)
        dest.writeLong(usedSpace)
        dest.writeLong(lastLogin)
        dest.writeInt(authProviderId)
        dest.writeString(loginMode)
    }

    private fun getLoginUsing(): String {
        // For example, 2 gives "Google" and 5 gives "CommonAccount"; any other value, including
        // the default 0, gives "Jio".
        when (authProviderId) {
            2 -> return LOGIN_GOOGLE
            3 -> return LOGIN_FB
            5 -> return LOGIN_COMMON
        }
        return LOGIN_JIOID
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Parcelable mechanism
         * looks for it.
         */
        @JvmField
        val CREATOR = DeviceAccountCreator()
    }
}
