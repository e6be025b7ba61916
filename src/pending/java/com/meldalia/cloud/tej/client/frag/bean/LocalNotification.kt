package com.meldalia.cloud.tej.client.frag.bean

import android.os.Parcel
import android.os.Parcelable
import com.vallelia.jio.jiosdk.util.DriveConstants.BoardNotificationType
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.client.gcm.INotification

/**
 * Notification record held on the device. Its read state, ordering and equality are derived from
 * the plain fields below.
 */
class LocalNotification : INotification {

    private var notificationId: String? = null
    private var collapseId: String? = null
    private var userId: String? = null
    private var userName: String? = null
    private var link: String? = null
    private var message: String? = null
    private var subject: String? = null
    private var shareKey: String? = null
    private var boardKey: String? = null
    private var objectKey: String? = null
    private var boardName: String? = null
    private var name: String? = null
    private var deviceType: String? = null
    private var position: Int = 0
    private var senderList: MutableList<String>? = null
    private var status: String? = null
    private var footer: String? = null
    /**
     * Zero means no collation id. P0 and equals only treat a nonzero value as meaningful.
     */
    private var collationId: Long = 0
    private var extra: String? = null
    private var notificationTime: Long = 0
    private var imageUrl: String? = null
    private var actionUrl: String? = null
    private var badgeCount: Int = 0
    private var priority = 0
    private var groupId: String? = null
    private var extraTitle: String? = null
    private var extraTag: String? = null
    private var extraValue: String? = null
    private var extraText: String? = null
    private var notificationCode: BoardNotificationType? = null
    private var dismissable: Boolean = false

    override fun getShareKey(): String? {
        return shareKey
    }

    override fun setShareKey(key: String?) {
        this.shareKey = key
    }

    override fun b1(): BoardNotificationType? {
        return notificationCode
    }

    /**
     * Read state is stored as the status string: "R" for read, "U" for unread. O0 only tests for
     * "R", so any other status, or null, counts as unread.
     */
    override fun a1(read: Boolean) {
        setStatus(if (read) "R" else "U")
    }

    override fun getGroupId(): String? {
        return groupId
    }

    override fun h0(groupId: String?) {
        this.groupId = groupId
    }

    override fun getBoardKey(): String? {
        return boardKey
    }

    override fun getBoardName(): String? {
        return boardName
    }

    override fun setBoardKey(boardKey: String?) {
        this.boardKey = boardKey
    }

    override fun setBoardName(boardName: String?) {
        this.boardName = boardName
    }

    override fun z0(collapseId: String?) {
        this.collapseId = collapseId
    }

    override fun Y0(): String? {
        return collapseId
    }

    override fun b0(dismissable: Boolean) {
        this.dismissable = dismissable
    }

    override fun getDeviceType(): String? {
        return deviceType
    }

    override fun getObjectKey(): String? {
        return objectKey
    }

    override fun setObjectKey(objectKey: String?) {
        this.objectKey = objectKey
    }

    override fun u(): Boolean {
        return dismissable
    }

    override fun getImageUrl(): String? {
        return imageUrl
    }

    override fun setImageUrl(imageUrl: String?) {
        this.imageUrl = imageUrl
    }

    override fun o0(): String? {
        return notificationId
    }

    override fun r0(timeStamp: Long) {
        notificationTime = timeStamp
    }

    override fun f0(): String? {
        return actionUrl
    }

    override fun N0(actionUrl: String?) {
        this.actionUrl = actionUrl
    }

    override fun j0(extraTitle: String?) {
        this.extraTitle = extraTitle
    }

    override fun j(): String? {
        return extraTitle
    }

    override fun V0(extraTag: String?) {
        this.extraTag = extraTag
    }

    override fun w0(): String? {
        return extraTag
    }

    override fun u0(extraValue: String?) {
        this.extraValue = extraValue
    }

    override fun w(): String? {
        return extraValue
    }

    override fun R0(extraString: String?) {
        this.extraText = extraString
    }

    override fun z(): String? {
        return extraText
    }

    override fun O0(): Boolean {
        return "R" == status
    }

    override fun Q0(position: Int) {
        this.position = position
    }

    override fun t(): Int {
        return position
    }

    override fun c(id: String?) {
        this.notificationId = id
    }

    override fun O(link: String?) {
        this.link = link
    }

    override fun getUserName(): String? {
        return userName
    }

    /**
     * True only for a positive collation id, so both the default 0 and negative values count as
     * absent.
     */
    override fun P0(): Boolean {
        return y0() > 0
    }

    override fun d1(deviceType: String?) {
        this.deviceType = deviceType
    }

    override fun a(): String? {
        return name
    }

    override fun k(name: String?) {
        this.name = name
    }

    override fun f1(priority: Int) {
        this.priority = priority
    }

    override fun M0(notificationCode: BoardNotificationType?) {
        this.notificationCode = notificationCode
    }

    override fun setMessage(message: String?) {
        this.message = message
    }

    override fun F(notificationName: String?) {
        this.userName = notificationName
    }

    override fun e0(mCollationId: Long) {
        this.collationId = mCollationId
    }

    override fun y0(): Long {
        return collationId
    }

    override fun getPriority(): Int {
        return priority
    }

    override fun setUserId(userID: String?) {
        this.userId = userID
    }

    override fun getUserId(): String? {
        return userId
    }

    fun b(): String? {
        return footer
    }

    fun f(footer: String?) {
        this.footer = footer
    }

    override fun s0(): String? {
        return link
    }

    override fun getMessage(): String? {
        return message
    }

    override fun getStatus(): String? {
        return status
    }

    override fun setStatus(status: String?) {
        this.status = status
    }

    override fun Z0(badgeCount: Int) {
        this.badgeCount = badgeCount
    }

    override fun V(): Int {
        return badgeCount
    }

    /**
     * The list is stored by reference, not copied. writeToParcel casts it to ArrayList, so any
     * other MutableList type fails there.
     */
    override fun y(senderList: MutableList<String>?) {
        this.senderList = senderList
    }

    override fun v0(): MutableList<String>? {
        return senderList
    }

    fun d(): String? {
        return extra
    }

    fun g(extra: String?) {
        this.extra = extra
    }

    /**
     * Parcel values are positional. The Parcel constructor must read the same types in the same
     * sequence as they are written here, or later fields get shifted values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is written by its name, so a null code goes into the parcel as a null string.
        dest.writeString(b1()?.name)
        dest.writeString(s0())
        dest.writeString(o0())
        dest.writeString(getUserId())
        dest.writeLong(T0())

        dest.writeString(getImageUrl())
        dest.writeString(f0())
        dest.writeString(getMessage())
        dest.writeString(getBoardKey())
        dest.writeString(Y0())
        dest.writeString(getStatus())
        // Parcel has no boolean writer, so the flag is written as 1 or 0 and read back as
        // non-zero.
        dest.writeByte((if (u()) 1 else 0).toByte())
        dest.writeInt(getPriority())
        dest.writeString(getUserName())
        dest.writeString(getBoardName())
        dest.writeString(a())
        dest.writeString(getObjectKey())
        dest.writeString(getDeviceType())
        dest.writeInt(t())
        dest.writeString(d())
        dest.writeLong(y0())
        // Written as a Serializable object, so a null list is written and read back as null.
        dest.writeSerializable(v0() as ArrayList<String>?)
        dest.writeInt(V())
        dest.writeString(getGroupId())
        dest.writeString(j())
        dest.writeString(p())
        dest.writeString(a())
        dest.writeString(b())
    }

    /**
     * Zero because nothing here holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }


    /**
     * Rebuilds the object from a parcel by going through the setters, so any logic in them also
     * applies to restored objects.
     */
    constructor(`in`: Parcel) {
        M0(JioUtils.findEnumValue(`in`.readString()))
        c(`in`.readString())
        setUserId(`in`.readString())
        r0(`in`.readLong())

        setImageUrl(`in`.readString())
        N0(`in`.readString())
        setMessage(`in`.readString())
        O(`in`.readString())
        setBoardKey(`in`.readString())
        z0(`in`.readString())
        setStatus(`in`.readString())
        b0(`in`.readByte() != 0.toByte())
        f1(`in`.readInt())
        F(`in`.readString())
        setBoardName(`in`.readString())
        k(`in`.readString())
        setObjectKey(`in`.readString())
        d1(`in`.readString())
        Q0(`in`.readInt())
        g(`in`.readString())
        e0(`in`.readLong())
        y(`in`.readSerializable() as ArrayList<String>?)
        Z0(`in`.readInt())
        h0(`in`.readString())
        j0(`in`.readString())
        c0(`in`.readString())
        e(`in`.readString())
        f(`in`.readString())
    }

    constructor()

    override fun T0(): Long {
        return notificationTime
    }

    override fun p(): String? {
        return subject
    }

    override fun c0(subject: String?) {
        this.subject = subject
    }

    /**
     * Writes the same field as k, so the later of the two calls wins.
     */
    fun e(name: String?) {
        this.k(name)
    }

    override fun toString(): String {
        var strInfo = ""
        strInfo = strInfo + "NotificationID : " + this.o0() + ", "
        strInfo = strInfo + ("\n    CollationId : " + this.y0() + ", \n    \n    ").trimIndent()
        strInfo = strInfo + "NotificationCode : " + this.b1() + ", "
        strInfo = strInfo + ("\n    NotificationTime : " + this.T0() + ", \n    \n    ").trimIndent()
        strInfo = strInfo + "Sender : " + this.userName + " "
        strInfo = strInfo + ("\n    SenderList : " + this.v0() + ", \n    \n    ").trimIndent()
        strInfo = strInfo + "Status : " + this.status
        strInfo = strInfo + "link : " + this.link
        return "[$strInfo]"

    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<INotification> = object : Parcelable.Creator<INotification> {
            override fun createFromParcel(source: Parcel): INotification {
                return LocalNotification(source)
            }

            override fun newArray(size: Int): Array<INotification?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Two LocalNotification objects are equal if they share a nonzero collation id, or if they
     * share a non-null notification id. The collation id is checked first. Otherwise equality
     * falls back to identity. For example, ids "a" and "b" with collation id 7 on both compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other is LocalNotification) {
            val notfObj = other
            if (this.y0() != 0L && this.y0() == notfObj.y0()) {
                return true
            }
            if (this.o0() != null && this.o0() == notfObj.o0()) {
                return true
            }
        }
        return super.equals(other)
    }

}
