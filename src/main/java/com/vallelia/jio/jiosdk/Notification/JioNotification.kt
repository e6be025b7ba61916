/*
 * Models one board notification as a mutable record of public fields that Android can pass between
 * components as a Parcelable. writeToParcel and the Parcel constructor form a pair: the
 * constructor reads the fields back in exactly the order writeToParcel writes them, so a new field
 * must go in at the same position in both. The notification code enum travels as its ordinal, with
 * -1 standing for null. A nested listener interface and its empty default implementation declare
 * callbacks for notification lists, invite details, seen-status changes and completion.
 */
package com.vallelia.jio.jiosdk.Notification

import android.os.Parcel
import android.os.Parcelable
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.JioInviteDetail
import com.vallelia.jio.jiosdk.util.DriveConstants.BoardNotificationType
import unnamed.ActionCallback

class JioNotification() : Parcelable {
    @JvmField
    var mBoardKey: String? = ""
    @JvmField
    var mInviteCode: String? = ""
    /**
     * Starts at PRIORITY_DEFAULT through the init block. The companion object also defines
     * PRIORITY_HIGH.
     */
    @JvmField
    var mPriority = 0
    /**
     * Written with writeStringList and read back with createStringArrayList, so a null list comes
     * back as null rather than an empty list.
     */
    @JvmField
    var mCollatedUsers: MutableList<String>? = ArrayList()

    @JvmField
    var mNotificationCode: BoardNotificationType? = null
    @JvmField
    var mNotificationId: String? = null
    @JvmField
    var mUserId: String? = null

    @JvmField
    var mEmailId: String? = null

    @JvmField
    var mNotificationTime: Long = 0

    @JvmField
    var mNotificationImageUrl: String? = null
    @JvmField
    var mNotificationMediaUrl: String? = null
    @JvmField
    var mNotificationMessage: String? = null

    @JvmField
    var mStatus: String? = null

    @JvmField
    var mIsLocal = false

    @JvmField
    var mUserName: String? = null
    @JvmField
    var mBoardName: String? = null

    @JvmField
    var mFileName: String? = null
    @JvmField
    var mObjectKey: String? = null
    @JvmField
    var mDeviceType: String? = null

    @JvmField
    var mNoDuplicates = 0

    @JvmField
    var mCollationId: Long = 0

    @JvmField
    var mConsumedQuotaPercentage = 0

    @JvmField
    var isSeen = false

    @JvmField
    var groupId: String? = null
    @JvmField
    var notificationType: String? = null

    @JvmField
    var mNotificationExtra: String? = null

    @JvmField
    var recipientId: String? = null

    @JvmField
    var link: String? = null

    @JvmField
    var mShareKey: String? = null
    @JvmField
    var mEncRequestKey: String? = null
    @JvmField
    var mEncKey: String? = null

    var mFlagName: String? = null

    var mFlagValue: String? = null

    override fun toString(): String {
        return "[NotificationID : " + mNotificationId + ", CollationId : " + mCollationId +
                ", \nNotificationCode : " + mNotificationCode + ", NotificationTime : " + mNotificationTime +
                ", \nSender : " + mUserName + " SenderList : " + mCollatedUsers + ", \nStatus : " + mStatus +
                "Message : " + mNotificationMessage + "]"
    }

    override fun describeContents(): Int {
        // Returning 0 declares that the parcelled contents hold no file descriptors.
        return 0
    }

    override fun writeToParcel(dest: Parcel, i: Int) {
        // The enum is stored as its ordinal, so the third constant is written as 2. Reading it
        // back depends on BoardNotificationType keeping the same constant order on both sides.
        dest.writeInt(if (mNotificationCode == null) -1 else mNotificationCode!!.ordinal)
        dest.writeString(mNotificationId)
        dest.writeString(mUserId)
        dest.writeString(mEmailId)
        dest.writeLong(mNotificationTime)
        dest.writeString(mNotificationImageUrl)
        dest.writeString(mNotificationMediaUrl)
        dest.writeString(mNotificationMessage)
        dest.writeString(mBoardKey)
        dest.writeString(mInviteCode)
        dest.writeString(mStatus)
        // Booleans are written as bytes 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(if (mIsLocal) 1.toByte() else 0.toByte())
        dest.writeInt(mPriority)
        dest.writeString(mUserName)
        dest.writeString(mBoardName)
        dest.writeString(mFileName)
        dest.writeString(mObjectKey)
        dest.writeString(mDeviceType)
        dest.writeInt(mNoDuplicates)
        dest.writeLong(mCollationId)
        dest.writeStringList(mCollatedUsers)
        dest.writeInt(mConsumedQuotaPercentage)
        dest.writeByte(if (isSeen) 1.toByte() else 0.toByte())
        dest.writeString(groupId)
        dest.writeString(notificationType)
        dest.writeString(mNotificationExtra)
        dest.writeString(link)
        dest.writeString(recipientId)
        dest.writeString(mShareKey)
        dest.writeString(mEncRequestKey)
        dest.writeString(mEncKey)
    }

    /**
     * Runs before the body of any secondary constructor. In the Parcel constructor these defaults
     * are then overwritten, so a board key or invite code written as null reads back as null, not
     * "".
     */
    init {
        mBoardKey = ""
        mInviteCode = ""
        mPriority = Companion.PRIORITY_DEFAULT
        mCollatedUsers = ArrayList()
    }

    /**
     * Delegates to this() so the init defaults are applied first. Each read must match
     * writeToParcel's type and position; one misplaced read shifts every later field.
     */
    constructor(`in`: Parcel) : this() {
        // We just need to read back each
        // field in the order that it was written to the parcel
        val tmpNotificationCode = `in`.readInt()
        // An ordinal outside the enum's range makes values()[n] throw, and unparcelling fails.
        mNotificationCode = if (tmpNotificationCode == -1) null else BoardNotificationType.values()[tmpNotificationCode]
        this.mNotificationId = `in`.readString()
        this.mUserId = `in`.readString()
        this.mEmailId = `in`.readString()
        this.mNotificationTime = `in`.readLong()
        this.mNotificationImageUrl = `in`.readString()
        this.mNotificationMediaUrl = `in`.readString()
        this.mNotificationMessage = `in`.readString()
        this.mBoardKey = `in`.readString()
        this.mInviteCode = `in`.readString()
        this.mStatus = `in`.readString()
        this.mIsLocal = `in`.readByte().toInt() != 0
        this.mPriority = `in`.readInt()
        this.mUserName = `in`.readString()
        this.mBoardName = `in`.readString()
        this.mFileName = `in`.readString()
        this.mObjectKey = `in`.readString()
        this.mDeviceType = `in`.readString()
        this.mNoDuplicates = `in`.readInt()
        this.mCollationId = `in`.readLong()
        this.mCollatedUsers = `in`.createStringArrayList()
        this.mConsumedQuotaPercentage = `in`.readInt()
        this.isSeen = `in`.readByte().toInt() != 0
        this.groupId = `in`.readString()
        this.notificationType = `in`.readString()
        this.mNotificationExtra = `in`.readString()
        this.link = `in`.readString()
        this.recipientId = `in`.readString()
        this.mShareKey = `in`.readString()
        this.mEncRequestKey = `in`.readString()
        this.mEncKey = `in`.readString()
    }


    /**
     * Extends ActionCallback, which supplies the onFault(JioTejException?) callback overridden in
     * NoOpNotificationListener.
     */
    interface NotificationListener : ActionCallback {
        fun onNotifications(notifications: List<JioNotification>)
        fun onInviteDetail(detail: JioInviteDetail?)
        fun onStatusChanged(seen: Boolean)
        fun onCompleted(async: Boolean)
    }

    /**
     * Every callback has an empty body, so a subclass overrides only the events it cares about.
     */
    open class NoOpNotificationListener : NotificationListener {
        override fun onNotifications(notifications: List<JioNotification>) {
        }

        override fun onInviteDetail(detail: JioInviteDetail?) {}

        override fun onStatusChanged(seen: Boolean) {}

        override fun onCompleted(async: Boolean) {}

        override fun onFault(fault: JioTejException?) {}

    }

    companion object {
        @JvmField
        var PRIORITY_DEFAULT = 0
        @JvmField
        var PRIORITY_HIGH = 1

        @JvmField
        val CREATOR: Parcelable.Creator<JioNotification?> = object : Parcelable.Creator<JioNotification?> {
            override fun createFromParcel(`in`: Parcel): JioNotification? {
                return JioNotification(`in`)
            }

            override fun newArray(size: Int): Array<JioNotification?> {
                // The array starts filled with nulls, and the framework fills in the entries.
                return arrayOfNulls(size)
            }
        }
    }
}
