/*
 * A notification record that implements INotification, holding sender, board, status and display
 * fields, and that can be flattened into an Android Parcel and rebuilt from one. writeToParcel and
 * the Parcel constructor walk the same fixed sequence of values, and CREATOR hands that
 * constructor to the platform, so the two lists must always change together. Read state is kept
 * inside the status string rather than in a flag of its own. Two records count as equal when they
 * share a nonzero collation id or a non-null notification id. Interface fields that the parcel
 * does not carry, such as shareKey or path, come back with their declared defaults after a round
 * trip.
 */
package com.meldalia.cloud.tej.client.frag.bean

import android.os.Parcel
import android.os.Parcelable
import com.vallelia.jio.jiosdk.util.DriveConstants.BoardNotificationType
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.client.gcm.INotification

class LocalNotification : INotification {

    /**
     * Together with collationId, this is the identity that equals relies on, so changing it can
     * change which records match.
     */
    override var notificationId: String? = null
    private var collapseId: String? = null
    override var userId: String? = null
    override var userName: String? = null
    override var link: String? = null
    override var message: String? = null
    private var subject: String? = null
    override var shareKey: String? = null
    override var boardKey: String? = null
    override var objectKey: String? = null
    override var boardName: String? = null
    override var name: String? = null
    override var deviceType: String? = null
    private var position: Int = 0
    override var selectedIds: List<String>? = null
    override var status: String? = null
    private var footer: String? = null
    /**
     * Zero means no collation id. isGroupNotification and equals only treat a nonzero value as meaningful.
     */
    override var collationId: Long = 0
    override var notificationExtra: String? = null
    override var timestamp: Long = 0
    override var imageUrl: String? = null
    private var actionUrl: String? = null
    private var badgeCount: Int = 0
    override var priority = 0
    override var groupId: String? = null
    private var extraTitle: String? = null
    private var extraTag: String? = null
    private var extraValue: String? = null
    private var extraText: String? = null
    override var accessType: BoardNotificationType? = null
    private var dismissable: Boolean = false

    // Members of INotification that this record holds no value for of its own.
    override var parentId: String? = null
    override var dsName: String? = null
    override var size: Long = 0
    override var downloadUrl: String? = null
    override var path: String? = null
    override var fileName: String? = null
    override var extension: String? = null
    override var description: String? = null
    override var label: String? = null
    override var version: Int = 0
    override var isDeleted: Boolean = false
    override var ownerId: String? = null
    override var contributerCount: Int = 0
    override var inviteCode: String? = null
    override var emailId: String? = null
    override var isLocal: Boolean = false
    override var noDuplicates: Int = 0
    override var count: Int = 0
    override var notificationType: String? = null
    override var encRequestKey: String? = null
    override var encKey: String? = null
    override var mediaUrl: String? = null

    /**
     * Read state is stored as the status string: "R" for read, "U" for unread. Reading only tests
     * for "R", so any other status, or null, counts as unread.
     */
    override var isRead: Boolean
        get() = "R" == status
        set(read) {
            status = if (read) "R" else "U"
        }

    /**
     * Only a positive collation id marks a group. A negative id still takes part in equals,
     * because equals only tests for nonzero, but it is not a group here.
     */
    override val isGroupNotification: Boolean
        get() = collationId > 0

    /**
     * The private fields are reached only through explicit getter and setter pairs like this one,
     * and the parcel code goes through them on both sides.
     */
    fun setCollapseId(collapseId: String?) {
        this.collapseId = collapseId
    }

    fun getCollapseId(): String? {
        return collapseId
    }

    fun setDismissable(dismissable: Boolean) {
        this.dismissable = dismissable
    }

    fun isDismissable(): Boolean {
        return dismissable
    }

    fun getActionUrl(): String? {
        return actionUrl
    }

    fun setActionUrl(actionUrl: String?) {
        this.actionUrl = actionUrl
    }

    fun setExtraTitle(extraTitle: String?) {
        this.extraTitle = extraTitle
    }

    fun getExtraTitle(): String? {
        return extraTitle
    }

    fun setExtraTag(extraTag: String?) {
        this.extraTag = extraTag
    }

    fun getExtraTag(): String? {
        return extraTag
    }

    fun setExtraValue(extraValue: String?) {
        this.extraValue = extraValue
    }

    fun getExtraValue(): String? {
        return extraValue
    }

    fun setExtraText(extraString: String?) {
        this.extraText = extraString
    }

    fun getExtraText(): String? {
        return extraText
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun getPosition(): Int {
        return position
    }

    fun getFooter(): String? {
        return footer
    }

    fun setFooter(footer: String?) {
        this.footer = footer
    }

    fun setBadgeCount(badgeCount: Int) {
        this.badgeCount = badgeCount
    }

    fun getBadgeCount(): Int {
        return badgeCount
    }

    /**
     * Writes values in a fixed order that the Parcel constructor reads back one for one. Adding,
     * removing or reordering a write without the matching read shifts every later value into the
     * wrong field. Null strings are allowed, since Parcel.writeString accepts null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The access type travels as its enum constant's name, or null when it is unset. The
        // constructor turns that name back into a value through JioUtils.findEnumValue.
        dest.writeString(accessType?.name)
        dest.writeString(notificationId)
        dest.writeString(userId)
        dest.writeLong(timestamp)

        dest.writeString(imageUrl)
        dest.writeString(getActionUrl())
        dest.writeString(message)
        dest.writeString(link)
        dest.writeString(boardKey)
        dest.writeString(getCollapseId())
        dest.writeString(status)
        // The boolean goes in as a single byte, 1 for true and 0 for false.
        dest.writeByte((if (isDismissable()) 1 else 0).toByte())
        dest.writeInt(priority)
        dest.writeString(userName)
        dest.writeString(boardName)
        dest.writeString(name)
        dest.writeString(objectKey)
        dest.writeString(deviceType)
        dest.writeInt(getPosition())
        dest.writeString(notificationExtra)
        dest.writeLong(collationId)
        // The list is written as a Serializable after a cast to ArrayList, and the constructor
        // reads it back with the same cast.
        dest.writeSerializable(selectedIds as ArrayList<String>?)
        dest.writeInt(getBadgeCount())
        dest.writeString(groupId)
        dest.writeString(getExtraTitle())
        dest.writeString(getSubject())
        // name is written a second time here, after subject. The constructor reads this copy
        // through updateName.
        dest.writeString(name)
        dest.writeString(getFooter())
    }

    /**
     * Zero declares that the flattened form carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }


    /**
     * Rebuilds a record by reading values in exactly the order writeToParcel wrote them. CREATOR
     * calls this for each incoming parcel.
     */
    constructor(`in`: Parcel) {
        accessType = JioUtils.findEnumValue(`in`.readString())
        notificationId = `in`.readString()
        userId = `in`.readString()
        timestamp = `in`.readLong()

        imageUrl = `in`.readString()
        setActionUrl(`in`.readString())
        message = `in`.readString()
        link = `in`.readString()
        boardKey = `in`.readString()
        setCollapseId(`in`.readString())
        status = `in`.readString()
        // Any nonzero byte reads back as true.
        setDismissable(`in`.readByte() != 0.toByte())
        priority = `in`.readInt()
        userName = `in`.readString()
        boardName = `in`.readString()
        name = `in`.readString()
        objectKey = `in`.readString()
        deviceType = `in`.readString()
        setPosition(`in`.readInt())
        notificationExtra = `in`.readString()
        collationId = `in`.readLong()
        selectedIds = `in`.readSerializable() as ArrayList<String>?
        setBadgeCount(`in`.readInt())
        groupId = `in`.readString()
        setExtraTitle(`in`.readString())
        setSubject(`in`.readString())
        // This second copy of name overwrites the value read into name earlier. Since
        // writeToParcel wrote the same field both times, the result is unchanged.
        updateName(`in`.readString())
        setFooter(`in`.readString())
    }

    /**
     * Creates a record whose fields all hold their declared defaults, to be filled in afterwards
     * through its properties and setters.
     */
    constructor()

    fun getSubject(): String? {
        return subject
    }

    fun setSubject(subject: String?) {
        this.subject = subject
    }

    /**
     * Writes the same field as name, so the later of the two writes wins.
     */
    fun updateName(name: String?) {
        this.name = name
    }

    /**
     * Builds a bracketed debug summary. Each part built with trimIndent loses its leading line
     * break and four-space indent but keeps one trailing line break. For example, collation id 5
     * yields "CollationId : 5, " followed by a newline.
     */
    override fun toString(): String {
        var strInfo = ""
        strInfo = strInfo + "NotificationID : " + this.notificationId + ", "
        strInfo = strInfo + ("\n    CollationId : " + this.collationId + ", \n    \n    ").trimIndent()
        strInfo = strInfo + "NotificationCode : " + this.accessType + ", "
        strInfo = strInfo + ("\n    NotificationTime : " + this.timestamp + ", \n    \n    ").trimIndent()
        strInfo = strInfo + "Sender : " + this.userName + " "
        strInfo = strInfo + ("\n    SenderList : " + this.selectedIds + ", \n    \n    ").trimIndent()
        strInfo = strInfo + "Status : " + this.status
        strInfo = strInfo + "link : " + this.link
        return "[$strInfo]"

    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<INotification> = object : Parcelable.Creator<INotification> {
            // Every parcel read through this creator becomes a LocalNotification, even though the
            // creator is typed by the interface.
            override fun createFromParcel(source: Parcel): INotification {
                return LocalNotification(source)
            }

            // Returns an array of the requested size with every slot null, typed by the interface
            // so other INotification implementations fit.
            override fun newArray(size: Int): Array<INotification?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Another LocalNotification is equal when both carry the same nonzero collation id, or failing
     * that the same non-null notification id. For example, records with ids "a" and "b" that both
     * have collation id 7 are equal. A record with collation id 0 and notification id null only
     * equals itself. Any object of another type falls through to identity and so never matches.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other is LocalNotification) {
            val notfObj = other
            // A collation id of 0 on this record is skipped, so two ungrouped records are never
            // linked merely by sharing that value.
            if (this.collationId != 0L && this.collationId == notfObj.collationId) {
                return true
            }
            if (this.notificationId != null && this.notificationId == notfObj.notificationId) {
                return true
            }
        }
        return super.equals(other)
    }

    /**
     * Equality can link records through either the collation id or the notification id, so no
     * field-based hash stays consistent with equals; a constant is used instead.
     */
    override fun hashCode(): Int {
        return 0
    }

}
