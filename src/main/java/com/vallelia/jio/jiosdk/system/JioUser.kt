/*
 * Holds a user's profile, plan, quota, token and device values as one mutable Parcelable object,
 * with nested Parcelable types for quota, a spotlight flag and per-app priority entries, plus
 * callback interfaces for results. Values arrive in one of three ways: by direct assignment,
 * through mergeFrom (which folds another instance's values into this one), or through the Parcel
 * constructor (which reads back what writeToParcel wrote). The Parcel constructor and
 * writeToParcel share one fixed field order, so a field added to one must go into the other at the
 * same position. Only fields named in both survive a parcel round trip, and every other field
 * returns at its initial value.
 */
package com.vallelia.jio.jiosdk.system

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.RequiresApi
import java.io.Serializable
import unnamed.ActionCallback

class JioUser : Parcelable {

    // ================= FIELDS =================
    @JvmField var userId: String? = null
    @JvmField var displayName: String? = null
    @JvmField var title: String? = null
    @JvmField var firstName: String? = null
    @JvmField var lastName: String? = null
    @JvmField var middleName: String? = null
    @JvmField var nickname: String? = null
    @JvmField var birthDate: String? = null
    @JvmField var mobileNumber: String? = null
    @JvmField var gender: String? = null
    @JvmField var country: String? = null
    @JvmField var avatarUrl: String? = null
    @JvmField var screenName: String? = null
    var email: String? = null

    @JvmField var region: String? = null
    /** The owner's profile name, as the file lists show it. */
    var serviceRegion: String? = null
    @JvmField var name: String? = null
    @JvmField var city: String? = null
    @JvmField var balance: Long = 0
    var subscriberId: String? = null
    var serviceName: String? = null
    @JvmField var planName: String? = null
    @JvmField var planCode: String? = null

    @JvmField var createdAt: Long = 0
    var syncTime: Long = 0

    @JvmField var used: Long = 0

    /**
     * True only when mfaEnabled is exactly "Y"; null, "y" or any other text gives false.
     */
    val isMfaEnabled: Boolean
        get() = mfaEnabled == "Y"

    // ================= QUOTA =================
    var quota: Quota? = null
    /**
     * After mergeFrom this is never negative, because negative incoming values are stored as 0; a
     * parcel read keeps whatever value was written.
     */
    @JvmField var quotaUsed: Long = 0
    @JvmField var quotaAllocated: Long = 0

    @JvmField var totalBytes: Long = 0
    @JvmField var downloadedBytes: Long = 0
    @JvmField var uploadedBytes: Long = 0
    @JvmField var cacheSize: Long = 0

    // ================= OTHER =================
    @JvmField var locale: String? = null
    var countryCode: String? = null
    @JvmField var token: String? = null
    @JvmField var ssoToken: String? = null
    @JvmField var tokenType: String? = null
    @JvmField var refreshToken: String? = null
    @JvmField var sessionId: String? = null
    @JvmField var deviceType: String? = null
    var tariffName: String? = null
    var deviceName: String? = null
    @JvmField var zipCode: String? = null

    var phoneNumber: String? = null
    @JvmField var address: String? = null
    var serviceType: String? = null
    var network: String? = null
    var simNumber: String? = null
    var activationCode: String? = null

    @JvmField var prepaid: Boolean = false
    @JvmField var active: Boolean = false
    @JvmField var maxDevices: Long = 0
    var lastUpdated: Long = 0
    @JvmField var dataLimit: Long = 0
    @JvmField var dataUsed: Long = 0

    var loggedIn: Boolean = false
    /**
     * Null until set; after a parcel read it is always a list, empty when the written marker byte
     * was 0.
     */
    @JvmField var appPriorities: ArrayList<AppPrioritySettings>? = null
    var sdkVersion: Int = 0
    @JvmField var verified: Boolean = false
    @JvmField var spotlight: SpotlightSetting? = null
    @JvmField var validTo: Long = 0
    @JvmField var validFrom: Long = 0
    @JvmField var expiryTime: Long = 0
    @JvmField var lastLoginTime: Long = 0

    @JvmField var biometricEnabled: String? = null
    @JvmField var mfaEnabled: String? = null
    @JvmField var pushToken: String? = null
    @JvmField var deviceToken: String? = null

    /**
     * Joins the names with one space only when both are non-empty. For example, "Ann" and "Lee"
     * give "Ann Lee", a null first name with "Lee" gives "Lee", and "Ann" with a null or empty
     * last name gives "Ann". When both are missing, firstName is returned as is, which may be null
     * or empty.
     */
    fun getFullName(): String? {
        return if (!lastName.isNullOrEmpty()) {
            if (firstName.isNullOrEmpty()) lastName else "$firstName $lastName"
        } else {
            firstName
        }
    }

    /**
     * Same exact-"Y" rule as isMfaEnabled, applied to biometricEnabled.
     */
    fun isBiometricEnabled(): Boolean = biometricEnabled == "Y"
    fun isLoggedIn(): Boolean = loggedIn

    /**
     * Overlays another user's values onto this one, field by field, under three rules. Nullable
     * strings are copied only when non-null, most counters are copied unconditionally, and a few
     * timestamps are copied only when non-zero. Fields not named here, such as token or locale,
     * keep their current values.
     */
    fun mergeFrom(other: JioUser?) {
        // A null argument leaves every field unchanged.
        if (other == null) return

        // A null in other never clears a value already held here; only non-null values overwrite.
        other.displayName?.let { displayName = it }
        other.title?.let { title = it }
        other.userId?.let { userId = it }
        other.lastName?.let { lastName = it }
        other.middleName?.let { middleName = it }
        other.nickname?.let { nickname = it }
        other.birthDate?.let { birthDate = it }
        other.firstName?.let { firstName = it }
        // Assigned without a null check, so a null spotlight in other clears the one held here.
        spotlight = other.spotlight
        other.region?.let { region = it }

        // These counters are overwritten even when other holds 0, so a partly filled source resets
        // them.
        quotaAllocated = other.quotaAllocated
        totalBytes = other.totalBytes
        downloadedBytes = other.downloadedBytes
        uploadedBytes = other.uploadedBytes
        cacheSize = other.cacheSize
        // Negative usage is stored as 0; for example, -5 becomes 0, and 7 stays 7.
        quotaUsed = if (other.quotaUsed < 0) 0 else other.quotaUsed
        dataUsed = other.dataUsed
        syncTime = other.syncTime
        createdAt = other.createdAt
        dataLimit = other.dataLimit

        other.tariffName?.let { tariffName = it }
        other.deviceName?.let { deviceName = it }
        other.subscriberId?.let { subscriberId = it }
        other.serviceType?.let { serviceType = it }
        other.network?.let { network = it }
        other.simNumber?.let { simNumber = it }
        other.activationCode?.let { activationCode = it }

        // A zero timestamp counts as unset and keeps the existing value.
        if (other.lastUpdated != 0L) lastUpdated = other.lastUpdated

        // Uses other.quotaUsed as read, not the clamped field above, so a source value of -5 gives
        // usedSpace -5 here. The third argument is other.prepaid.
        quota = Quota(other.quotaAllocated, other.quotaUsed, other.prepaid)

        // A null or empty incoming list keeps the current one. A non-empty list is assigned by
        // reference, so both users then hold the same list object.
        if (!other.appPriorities.isNullOrEmpty()) {
            appPriorities = other.appPriorities
        }

        other.email?.let { email = it }
        other.planName?.let { planName = it }
        other.planCode?.let { planCode = it }
        other.address?.let { address = it }
        other.zipCode?.let { zipCode = it }
        other.deviceType?.let { deviceType = it }
        other.phoneNumber?.let { phoneNumber = it }

        // Same rule as lastUpdated: a zero validTo or validFrom in other keeps the value held
        // here.
        if (other.validTo != 0L) validTo = other.validTo
        if (other.validFrom != 0L) validFrom = other.validFrom

        other.biometricEnabled?.let { biometricEnabled = it }
        other.mfaEnabled?.let { mfaEnabled = it }
        other.pushToken?.let { pushToken = it }
        other.deviceToken?.let { deviceToken = it }
    }

    // ================= NESTED CLASSES =================

    class Quota(
        @JvmField var allocatedSpace: Long = 0,
        @JvmField var usedSpace: Long = 0,
        var emailVerified: Boolean = false
    ) : Serializable, Parcelable {

        @JvmField var label: String? = null
        @JvmField var code: String? = null
        @JvmField var total: Long = 0
        @JvmField var used: Long = 0
        @JvmField var free: Long = 0
        @JvmField var shared: Long = 0
        @JvmField var extra: Long = 0
        @JvmField var bonus: Long = 0
        @JvmField var pending: Long = 0
        @JvmField var reserved: Long = 0
        @JvmField var plan: String? = null
        @JvmField var limit: Long = 0

        fun isEmailVerified(): Boolean = emailVerified

        /**
         * Writes only allocatedSpace and usedSpace, so after a round trip every other field,
         * including emailVerified, is at its initial value.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(allocatedSpace)
            dest.writeLong(usedSpace)
        }

        /**
         * Reads the two longs in the order writeToParcel wrote them.
         */
        constructor(parcel: Parcel) : this() {
            allocatedSpace = parcel.readLong()
            usedSpace = parcel.readLong()
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Quota> = object : Parcelable.Creator<Quota> {
                // Used by readParcelable in the JioUser Parcel constructor to rebuild the quota.
                override fun createFromParcel(parcel: Parcel): Quota = Quota(parcel)
                override fun newArray(size: Int): Array<Quota?> = arrayOfNulls(size)
            }
        }
    }

    class SpotlightSetting : Serializable, Parcelable {

        var enabled: Boolean = false

        fun isEnabled(): Boolean = enabled

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Stored as int 1 or 0; the reader treats any non-zero int as true.
            parcel.writeInt(if (enabled) 1 else 0)
        }

        override fun describeContents(): Int = 0

        constructor()

        constructor(parcel: Parcel) : this() {
            enabled = parcel.readInt() != 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SpotlightSetting> = object : Parcelable.Creator<SpotlightSetting> {
                @RequiresApi(Build.VERSION_CODES.Q)
                override fun createFromParcel(parcel: Parcel): SpotlightSetting {
                    return SpotlightSetting(parcel)
                }

                override fun newArray(size: Int): Array<SpotlightSetting?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class AppPrioritySettings : Parcelable {

        @JvmField var packageName: String? = null
        @JvmField var priorityLevel: Int = 0
        @JvmField var sortOrder: Int = 0
        @JvmField var appName: String? = null
        @JvmField var category: String? = null

        /**
         * Equality rests on packageName alone, so entries with different levels, order or names
         * but the same package compare equal. A null or non-matching argument counts as equal when
         * this packageName is null.
         */
        override fun equals(obj: Any?): Boolean {
            return packageName == (obj as? AppPrioritySettings)?.packageName
        }

        /**
         * Field order here must match the Parcel constructor below: string, int, int, string,
         * string.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(packageName)
            dest.writeInt(priorityLevel)
            dest.writeInt(sortOrder)
            dest.writeString(appName)
            dest.writeString(category)
        }

        constructor()

        constructor(parcel: Parcel) : this() {
            packageName = parcel.readString()
            priorityLevel = parcel.readInt()
            sortOrder = parcel.readInt()
            appName = parcel.readString()
            category = parcel.readString()
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AppPrioritySettings> = object : Parcelable.Creator<AppPrioritySettings> {
                override fun createFromParcel(parcel: Parcel): AppPrioritySettings {
                    return AppPrioritySettings(parcel)
                }

                override fun newArray(size: Int): Array<AppPrioritySettings?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0
    }

    // ================= INTERFACES =================

    interface LoginCallback : ActionCallback {
        fun isLoggedIn(user: JioUser?, msg: String?)
        fun IsNotLoggedIn(msg: String?)
    }

    interface UserCallback : ActionCallback {
        fun onUserLoaded(user: JioUser?)
        fun IsNotLoggedIn(msg: String?)
    }

    interface QuotaCallback : ActionCallback {
        fun onQuotaLoaded(quota: Quota?)
    }

    /**
     * These callbacks report failure by passing a Bundle to showError, and success through their
     * own method.
     */
    interface OtpCallback {
        fun onOtpSuccess()
        fun showError(b: Bundle?)
    }

    interface VoidResultCallback {
        fun onSuccess()
        fun showError(b: Bundle?)
    }

    /**
     * Adds no members beyond ActionCallback.
     */
    interface BaseListener : ActionCallback

    interface UserListener

    interface SuccessListener : ActionCallback {
        fun onSuccess()
    }

    interface StringResultCallback {
        fun onSuccess(s: String?)
        fun showError(b: Bundle?)
    }

    interface TextResultCallback {
        fun onSuccess(s: String?)
        fun showError(b: Bundle?)
    }

    interface PairResultCallback {
        fun onResult(s1: String?, s2: String?)
        fun showError(b: Bundle?)
    }

    // ================= PARCELABLE =================

    constructor() {
        // default constructor
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reading out of order would
     * shift every later value into the wrong field.
     */
    constructor(parcel: Parcel) : this() {
        userId = parcel.readString()
        lastName = parcel.readString()
        middleName = parcel.readString()
        nickname = parcel.readString()
        birthDate = parcel.readString()
        title = parcel.readString()
        firstName = parcel.readString()
        displayName = parcel.readString()

        // writeValue stored a type-tagged boxed Long, so it must be read back with readValue. The
        // is-Long check turns a null or any other type into 0.
        var v = parcel.readValue(Long::class.javaPrimitiveType!!.classLoader)
        quotaAllocated = if (v is Long) v else 0

        v = parcel.readValue(Long::class.javaPrimitiveType!!.classLoader)
        validTo = if (v is Long) v else 0

        v = parcel.readValue(Long::class.javaPrimitiveType!!.classLoader)
        validFrom = if (v is Long) v else 0

        // Plain readLong, matching writeLong, unlike the three tagged values just before it.
        quotaUsed = parcel.readLong()
        region = parcel.readString()
        subscriberId = parcel.readString()
        tariffName = parcel.readString()
        deviceName = parcel.readString()

        // readParcelable returns null when writeParcelable was given null, so quota and spotlight
        // may be null after reading.
        quota = parcel.readParcelable(Quota::class.java.classLoader)
        spotlight = parcel.readParcelable(SpotlightSetting::class.java.classLoader)

        serviceName = parcel.readString()
        serviceType = parcel.readString()
        network = parcel.readString()
        simNumber = parcel.readString()
        activationCode = parcel.readString()

        lastUpdated = parcel.readLong()
        totalBytes = parcel.readLong()
        downloadedBytes = parcel.readLong()
        uploadedBytes = parcel.readLong()
        cacheSize = parcel.readLong()

        locale = parcel.readString()
        // Booleans travel as bytes, 1 or 0; any non-zero byte reads as true.
        prepaid = parcel.readByte().toInt() != 0
        active = parcel.readByte().toInt() != 0

        // The list is created before the marker is checked, so appPriorities is never null after a
        // parcel read.
        appPriorities = ArrayList()
        // A marker byte of 1 means a list follows. A 0 means nothing follows, and the list stays
        // empty.
        if (parcel.readByte() == 1.toByte()) {
            appPriorities?.let { parcel.readList(it, AppPrioritySettings::class.java.classLoader) }
        }

        countryCode = parcel.readString()
        sdkVersion = parcel.readInt()

        token = parcel.readString()
        biometricEnabled = parcel.readString()
        mfaEnabled = parcel.readString()
        pushToken = parcel.readString()
        deviceToken = parcel.readString()
    }

    override fun describeContents(): Int = 0

    /**
     * Each write here pairs with the read at the same position in the Parcel constructor, so the
     * order of these two must be changed together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(lastName)
        dest.writeString(middleName)
        dest.writeString(nickname)
        dest.writeString(birthDate)
        dest.writeString(title)
        dest.writeString(firstName)
        dest.writeString(displayName)
        // writeValue adds a type tag before each long, so these three take more space than
        // writeLong and must be read with readValue.
        dest.writeValue(quotaAllocated)
        dest.writeValue(validTo)
        dest.writeValue(validFrom)
        dest.writeLong(quotaUsed)
        dest.writeString(region)
        dest.writeString(subscriberId)
        dest.writeString(tariffName)
        dest.writeString(deviceName)
        dest.writeParcelable(quota, flags)
        dest.writeParcelable(spotlight, flags)
        dest.writeString(serviceName)
        dest.writeString(serviceType)
        dest.writeString(network)
        dest.writeString(simNumber)
        dest.writeString(activationCode)
        dest.writeLong(lastUpdated)
        dest.writeLong(totalBytes)
        dest.writeLong(downloadedBytes)
        dest.writeLong(uploadedBytes)
        dest.writeLong(cacheSize)
        dest.writeString(locale)
        dest.writeByte((if (prepaid) 1 else 0).toByte())
        dest.writeByte((if (active) 1 else 0).toByte())

        // Null and empty lists both write marker 0, so either one reads back as an empty list.
        if (appPriorities.isNullOrEmpty()) {
            dest.writeByte(0.toByte())
        } else {
            // marker read back by the parcel constructor before the list
            dest.writeByte(1.toByte())
            dest.writeList(appPriorities)
        }

        dest.writeString(countryCode)
        dest.writeInt(sdkVersion)
        dest.writeString(token)
        dest.writeString(biometricEnabled)
        dest.writeString(mfaEnabled)
        dest.writeString(pushToken)
        dest.writeString(deviceToken)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JioUser> = object : Parcelable.Creator<JioUser> {
            override fun createFromParcel(parcel: Parcel): JioUser {
                return JioUser(parcel)
            }

            override fun newArray(size: Int): Array<JioUser?> {
                return arrayOfNulls(size)
            }
        }
    }
}
