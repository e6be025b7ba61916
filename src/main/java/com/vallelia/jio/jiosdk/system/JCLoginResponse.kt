/*
 * Holds the data of a login result (identity fields, verification flags, session tokens and
 * storage counters) as public mutable properties, and lets it be passed between Android components
 * as a Parcelable. writeToParcel flattens every field into a Parcel in a fixed sequence. The
 * Parcel constructor, reached through CREATOR.createFromParcel, reads the fields back in that same
 * sequence into a fresh instance. toString builds a brace-wrapped, comma-separated key='value'
 * text of the fields. A default instance has null strings, false flags and zero counters.
 */
package com.vallelia.jio.jiosdk.system

import android.os.Parcel
import android.os.Parcelable

/**
 * The empty primary constructor lets callers create an instance and assign fields directly. The
 * Parcel constructor chains to it, so the defaults are set first and then overwritten from the
 * parcel.
 */
class JCLoginResponse() : Parcelable {
    @JvmField
    var mobileNumber: String? = null
    @JvmField
    var firstName: String? = null
    @JvmField
    var profilePhotoPath: String? = null
    @JvmField
    var profileIconPhotoPath: String? = null
    @JvmField
    var isEmailIdVerified: Boolean = false
    @JvmField
    var isMobileNumVerified: Boolean = false
    @JvmField
    var myBackupObjectKey: String? = null
    @JvmField
    var deviceKey: String? = null
    @JvmField
    var recoverData: Boolean = false
    @JvmField
    var isMandatoryEmail = false
    @JvmField
    var lastName: String? = null
    @JvmField
    var refreshToken: String? = null
    @JvmField
    var accessToken: String? = null
    @JvmField
    var expiresIn: String? = null
    @JvmField
    var jToken: String? = null
    @JvmField
    var sessionId: String? = null
    @JvmField
    var subscriberId: String? = null
    @JvmField
    var idamUnique: String? = null
    @JvmField
    var publicBoardConsent: String? = null
    @JvmField
    var loginMode: String? = null
    @JvmField
    var isNewUserNotify: String? = null
    @JvmField
    var referralCode: String? = null
    @JvmField
    var emailId: String? = null
    @JvmField
    var authProviderId: String? = null
    @JvmField
    var status: String? = null
    @JvmField
    var userId: String? = null
    @JvmField
    var rootFolderKey: String? = null
    /**
     * allocatedSpace and usedSpace default to 0 until assigned. They are parcelled with writeLong
     * and readLong as full longs, not as strings.
     */
    @JvmField
    var allocatedSpace: Long = 0
    @JvmField
    var usedSpace: Long = 0
    @JvmField
    var jcUid: String? = null
    @JvmField
    var backupMobileNumber: String? = null

    /**
     * Null strings print as the word null inside quotes, for example lastName='null'. Booleans and
     * longs are printed without quotes. The field order here differs from the parcel order and has
     * no effect on parcelling.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("{")
        sb.append("lastName='").append(lastName).append('\'')
        sb.append(", emailId='").append(emailId).append('\'')
        sb.append(", authProviderId='").append(authProviderId).append('\'')
        sb.append(", status='").append(status).append('\'')
        sb.append(", userId='").append(userId).append('\'')
        sb.append(", rootFolderKey='").append(rootFolderKey).append('\'')
        sb.append(", firstName='").append(firstName).append('\'')
        sb.append(", profilePhotoPath='").append(profilePhotoPath).append('\'')
        sb.append(", profileIconPhotoPath='").append(profileIconPhotoPath).append('\'')
        sb.append(", isEmailIdVerified=").append(isEmailIdVerified)
        sb.append(", isMobileNumVerified=").append(isMobileNumVerified)
        sb.append(", myBackupObjectKey='").append(myBackupObjectKey).append('\'')
        sb.append(", deviceKey='").append(deviceKey).append('\'')
        sb.append(", jcUid='").append(jcUid).append('\'')
        sb.append(", backupMobileNumber='").append(backupMobileNumber).append('\'')
        sb.append(", recoverData=").append(recoverData)
        sb.append(", isMandatoryEmail=").append(isMandatoryEmail)
        sb.append(", mobileNumber='").append(mobileNumber).append('\'')
        sb.append(", allocatedSpace=").append(allocatedSpace)
        sb.append(", usedSpace=").append(usedSpace)
        sb.append(", refreshToken='").append(refreshToken).append('\'')
        sb.append(", accessToken='").append(accessToken).append('\'')
        sb.append(", expiresIn='").append(expiresIn).append('\'')
        sb.append(", jToken='").append(jToken).append('\'')
        sb.append(", sessionId='").append(sessionId).append('\'')
        sb.append(", subscriberId='").append(subscriberId).append('\'')
        sb.append(", idamUnique='").append(idamUnique).append('\'')
        sb.append(", publicBoardConsent='").append(publicBoardConsent).append('\'')
        // loginMode is labelled with this literal key string rather than with the name loginMode,
        // so the output shows that key before the value.
        sb.append(", ").append("com.meldalia.cloud.tej.EXTRA_LOGIN_MODE").append("='").append(loginMode).append('\'')
        sb.append(", isNewUserNotify='").append(isNewUserNotify).append('\'')
        sb.append(", referralCode='").append(referralCode).append('\'')
        sb.append(", sessionId='").append(sessionId).append('\'')
        sb.append('}')
        return sb.toString()
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in one method but not the other shifts every later read, so values land
     * in the wrong fields. mobileNumber is written and read last.
     */
    constructor(parcel: Parcel) : this() {
        firstName = parcel.readString()
        profilePhotoPath = parcel.readString()
        profileIconPhotoPath = parcel.readString()
        // A byte of 1 from writeToParcel becomes true and a byte of 0 becomes false.
        isEmailIdVerified = parcel.readByte() != 0.toByte()
        isMobileNumVerified = parcel.readByte() != 0.toByte()
        myBackupObjectKey = parcel.readString()
        deviceKey = parcel.readString()
        recoverData = parcel.readByte() != 0.toByte()
        isMandatoryEmail = parcel.readByte() != 0.toByte()
        lastName = parcel.readString()
        refreshToken = parcel.readString()
        accessToken = parcel.readString()
        expiresIn = parcel.readString()
        jToken = parcel.readString()
        sessionId = parcel.readString()
        subscriberId = parcel.readString()
        idamUnique = parcel.readString()
        publicBoardConsent = parcel.readString()
        loginMode = parcel.readString()
        isNewUserNotify = parcel.readString()
        referralCode = parcel.readString()
        emailId = parcel.readString()
        authProviderId = parcel.readString()
        status = parcel.readString()
        userId = parcel.readString()
        rootFolderKey = parcel.readString()
        // These two readLong calls pair with the two writeLong calls for the space counters.
        // Reading them with any other type would misalign every field read after them.
        allocatedSpace = parcel.readLong()
        usedSpace = parcel.readLong()
        jcUid = parcel.readString()
        backupMobileNumber = parcel.readString()
        mobileNumber = parcel.readString()
    }

    /**
     * flags is not used, and every field is written unconditionally, including nulls.
     * Parcel.writeString accepts null and readString returns it as null, so a null field comes
     * back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(profilePhotoPath)
        parcel.writeString(profileIconPhotoPath)
        parcel.writeByte(if (isEmailIdVerified) 1 else 0)
        parcel.writeByte(if (isMobileNumVerified) 1 else 0)
        parcel.writeString(myBackupObjectKey)
        parcel.writeString(deviceKey)
        parcel.writeByte(if (recoverData) 1 else 0)
        parcel.writeByte(if (isMandatoryEmail) 1 else 0)
        parcel.writeString(lastName)
        parcel.writeString(refreshToken)
        parcel.writeString(accessToken)
        parcel.writeString(expiresIn)
        parcel.writeString(jToken)
        parcel.writeString(sessionId)
        parcel.writeString(subscriberId)
        parcel.writeString(idamUnique)
        parcel.writeString(publicBoardConsent)
        parcel.writeString(loginMode)
        parcel.writeString(isNewUserNotify)
        parcel.writeString(referralCode)
        parcel.writeString(emailId)
        parcel.writeString(authProviderId)
        parcel.writeString(status)
        parcel.writeString(userId)
        parcel.writeString(rootFolderKey)
        parcel.writeLong(allocatedSpace)
        parcel.writeLong(usedSpace)
        parcel.writeString(jcUid)
        parcel.writeString(backupMobileNumber)
        parcel.writeString(mobileNumber)
    }

    /**
     * Returns 0 because the class writes only strings, bytes and longs and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<JCLoginResponse> = object : Parcelable.Creator<JCLoginResponse> {
            // Delegates to the Parcel constructor, which must be called with the parcel positioned
            // at the first field. The return type is nullable, but this always returns a new
            // instance.
            override fun createFromParcel(`in`: Parcel): JCLoginResponse? {
                return JCLoginResponse(`in`)
            }

            // Returns an array of size nulls; for example, size 3 gives three null slots. Parcel
            // uses it when unpacking typed arrays of this class and fills the slots with
            // instances.
            override fun newArray(size: Int): Array<JCLoginResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
