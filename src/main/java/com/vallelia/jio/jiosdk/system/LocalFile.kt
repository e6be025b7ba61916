/*
 * Holds the metadata of one local file or folder as an IFile and carries it across Android Parcel
 * boundaries. Most interface properties are views over plain m-prefixed fields, and the Parcel
 * constructor and writeToParcel handle those fields directly in one fixed sequence. CREATOR
 * rebuilds instances only through that constructor, so both sides must change together. Identity
 * for equals and hashCode rests on id alone. A few IFile members are fixed values that ignore
 * writes, and booleans travel through the parcel as bytes or ints.
 */
package com.vallelia.jio.jiosdk.system

import android.os.Parcel
import android.os.Parcelable
import com.vallelia.jio.jiosdk.util.JioUtils
import java.io.Serializable
import unnamed.FileType
import unnamed.CalendarTime
import unnamed.TransferStatus

class LocalFile : IFile {
    /**
     * Neither duration nor lastStreamDuration is written to the parcel, so duration is back at 0
     * after a round trip.
     */
    override var duration: Long = 0
    override var fileMimeType: FileType? = null
    override var folderChildCount: Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IFile?> = object : Parcelable.Creator<IFile?> {
            override fun createFromParcel(source: Parcel): IFile? {
                // Delegates to the Parcel constructor, which must consume fields in the same order
                // writeToParcel produced them.
                return LocalFile(source)
            }

            override fun newArray(size: Int): Array<IFile?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Leaves every field at its declared default; callers fill the object through setters
     * afterwards.
     */
    constructor() {}

    override fun equals(other: Any?): Boolean {
        return if (other is LocalFile) {
            // Only id is compared, so two objects with the same id but different titles are equal,
            // and two objects whose ids are both null are also equal.
            other.id == id
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // Kept consistent with equals: equal ids give equal hashes, and a null id hashes to 0.
        return id?.hashCode() ?: 0
    }

    override var id: String? = null
    override var parentKey: String? = null
    override var title: String? = null
    override var subtitle: String? = null
    override var path: String? = null
    override var url: String? = null
    /**
     * Nullable here, but writeToParcel writes 0 in place of null, so a null modifiedDate comes
     * back as 0 after a parcel round trip.
     */
    override var modifiedDate: Long? = 0L
    override var lastUpdateDate = 0L
    var mCreatedDate = 0L
    var mFileCreatedDate = 0L
    /**
     * createdDate and mCreatedDate are the same value reached by two names; writing either changes
     * both.
     */
    override var createdDate: Long
        get() = mCreatedDate
        set(value) {
            mCreatedDate = value
        }
    override var fileCreatedDate: Long
        get() = mFileCreatedDate
        set(value) {
            mFileCreatedDate = value
        }
    var isUnread = false
    var isfolder = false
    private var mIsCurrUserOnwer = false

    // Transfer status is not tracked for local files.
    override var status: TransferStatus?
        get() = null
        set(value) {}

    // The object key of a local file is its id; it cannot be set separately.
    override var objKey: String?
        get() = id
        set(value) {}

    var mDeviceName: String? = null
    override var deviceName: String?
        get() = mDeviceName
        set(value) {
            mDeviceName = value
        }
    /**
     * downloadCookie is not part of the parcel sequence, so a parcelled copy always starts with
     * the empty string here.
     */
    override var downloadCookie: String? = ""
    override var sharedCode: String? = ""
    /**
     * Same effect as assigning modifiedDate directly.
     */
    fun setLastModifiedDate(lastModifiedDate: Long) {
        modifiedDate = lastModifiedDate
    }

    override var fileSize: Long? = 0L
    /**
     * The owner profile name is not parcelled either, so a parcelled copy has null here.
     */
    var mOwnerProfileName: String? = null
    var ownerProfileName: String?
        get() = mOwnerProfileName
        set(value) {
            mOwnerProfileName = value
        }
    override var playBackUrl: String? = null
    override var imageTranscodeUrl: String? = null
    var mMimeSubType: String? = null
    var mMimeType: String? = null
    override var mimeSubType: String?
        get() = mMimeSubType
        set(value) {
            mMimeSubType = value
        }
    override var mimeType: String?
        get() = mMimeType
        set(value) {
            mMimeType = value
        }
    var mHerf: String? = null
    var mHrefImage: String? = null
    var href: String?
        get() = mHerf
        set(value) {
            mHerf = value
        }
    /**
     * Read-only view; mHrefImage is changed only through setHrefImage or direct field access.
     */
    val hrefImagePath: String?
        get() = mHrefImage

    fun setHrefImage(mHrefImage: String?) {
        this.mHrefImage = mHrefImage
    }

    var mParentFolderName: String? = null
    var mDeviceKey: String? = ""
    var mParentObjectName: String? = ""
    var mParentObjectType: String? = ""
    override var parentObjectType: String?
        get() = mParentObjectType
        set(value) {
            mParentObjectType = value
        }
    var mVersion = 0
    var mFileType: String? = ""
    var mRepoObject: String? = null
    var mObjectType: String? = ""
    override var objectType: String?
        get() = mObjectType
        set(value) {
            mObjectType = value
        }
    override val modifiedFormattedDate: CalendarTime?
        get() = if (modifiedDate != null) {
            // The !! is needed because modifiedDate is a mutable property, which Kotlin cannot
            // smart-cast after the null check.
            JioUtils.setCalendarTime(modifiedDate!!)
        } else null

    /**
     * An Int rather than a Boolean; getIsPanaromic returns it unchanged.
     */
    var isPanaromic = 0
    var headerText: String? = null
    var sectionManager = 0
    var sectionFirstPosition = 0
    var isHeader = false

    override fun getIsPanaromic(): Int {
        return isPanaromic
    }

    fun setIsPanaromic(isPanaromic: Int) {
        this.isPanaromic = isPanaromic
    }

    override val parentPathName: String?
        get() = mParentFolderName
    override val isFolderObj: Boolean
        get() = isfolder

    override fun setFolder(isfolder: Boolean) {
        this.isfolder = isfolder
    }

    val createdFormattedDate: CalendarTime?
        get() = JioUtils.setCalendarTime(mCreatedDate)

    val updatedFormattedDate: CalendarTime?
        get() = JioUtils.setCalendarTime(lastUpdateDate)

    override val fileCreatedFormattedDate: CalendarTime?
        get() = JioUtils.setCalendarTime(mFileCreatedDate)
    override var lastStreamDuration: Int
        get() = 0
        set(value) {}
    /**
     * Always reads 0 and discards writes, like lastStreamDuration.
     */
    var uploadActionType: Int
        get() = 0
        set(value) {}

    var mSearchString: Set<String>? = null
    override var searchString: Set<String>?
        get() = mSearchString
        set(value) {
            mSearchString = value
        }
    var mLongitude: String? = null
    var mLatitude: String? = null
    override var longitude: String?
        get() = mLongitude
        set(value) {
            mLongitude = value
        }
    override var latitude: String?
        get() = mLatitude
        set(value) {
            mLatitude = value
        }
    var mOwnerUserId: String? = null
    var mOwnerFullName: String? = null

    fun getOwneruserId(): String? {
        return mOwnerUserId
    }

    override fun setOwnerUserId(mOwnerUserId: String?) {
        this.mOwnerUserId = mOwnerUserId
    }

    override var ownerFullName: String?
        get() = mOwnerFullName
        set(value) {
            mOwnerFullName = value
        }

    /**
     * Reads must follow writeToParcel exactly, field for field and type for type. Inserting or
     * swapping one read shifts every later field; for example, reading an Int where a String was
     * written corrupts everything after it.
     */
    constructor(source: Parcel) {
        id = source.readString()
        parentKey = source.readString()
        title = source.readString()
        subtitle = source.readString()
        modifiedDate = source.readLong()
        lastUpdateDate = source.readLong()
        // readValue with FileType's class loader pairs with writeValue, which records the value's
        // type alongside it.
        fileMimeType = source.readValue(FileType::class.java.classLoader) as FileType?
        isUnread = source.readByte().toInt() != 0
        mCreatedDate = source.readLong()
        mFileCreatedDate = source.readLong()
        isfolder = source.readByte().toInt() != 0
        fileSize = source.readLong();
        mMimeType = source.readString()
        mMimeSubType = source.readString()
        url = source.readString()
        mDeviceName = source.readString()
        isPanaromic = source.readInt()
        folderChildCount = source.readInt()
        imageTranscodeUrl = source.readString()
        playBackUrl = source.readString()
        isHeader = source.readByte().toInt() != 0
        sectionManager = source.readInt()
        sectionFirstPosition = source.readInt()
        headerText = source.readString()
        path = source.readString()
        mParentFolderName = source.readString()
        mDeviceKey = source.readString()
        mParentObjectName = source.readString()
        mParentObjectType = source.readString()
        mVersion = source.readInt()
        mFileType = source.readString()
        mRepoObject = source.readString()
        mObjectType = source.readString()
        // Unchecked cast of whatever writeSerializable stored; a null set written by writeToParcel
        // comes back as null.
        mSearchString = source.readSerializable() as Set<String>?
        mOwnerUserId = source.readString()
        mHerf = source.readString()
        mHrefImage = source.readString()
        mOwnerFullName = source.readString()
        mLatitude = source.readString()
        mLongitude = source.readString()
        // Restores the 1/0 encoding that setIsBoard produces.
        isBoardFile = source.readInt()
        mIsCurrUserOnwer = source.readByte().toInt() != 0
        sharedCode = source.readString()
        mBrateRiaFileType = source.readInt()
    }

    // Field order must match the Parcel constructor.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Order here defines the wire format read by the Parcel constructor; new fields belong at
        // the end of both methods.
        dest.writeString(id)
        dest.writeString(parentKey)
        dest.writeString(title)
        dest.writeString(subtitle)
        // Null dates and sizes are flattened to 0 because writeLong takes a non-null Long.
        dest.writeLong(modifiedDate ?: 0L)
        dest.writeLong(lastUpdateDate)
        dest.writeValue(fileMimeType)
        dest.writeByte((if (isUnread) 1 else 0).toByte())
        dest.writeLong(mCreatedDate)
        dest.writeLong(mFileCreatedDate)
        dest.writeByte((if (isfolder) 1 else 0).toByte())
        dest.writeLong(fileSize ?: 0L)
        dest.writeString(mMimeType)
        dest.writeString(mMimeSubType)
        dest.writeString(url)
        dest.writeString(mDeviceName)
        dest.writeInt(isPanaromic)
        dest.writeInt(folderChildCount)
        dest.writeString(imageTranscodeUrl)
        dest.writeString(playBackUrl)
        dest.writeByte((if (isHeader) 1 else 0).toByte())
        dest.writeInt(sectionManager)
        dest.writeInt(sectionFirstPosition)
        dest.writeString(headerText)
        dest.writeString(path)
        dest.writeString(mParentFolderName)
        dest.writeString(mDeviceKey)
        dest.writeString(mParentObjectName)
        dest.writeString(mParentObjectType)
        dest.writeInt(mVersion)
        dest.writeString(mFileType)
        dest.writeString(mRepoObject)
        dest.writeString(mObjectType)
        // The set must be a Serializable implementation such as java.util.HashSet; for any other
        // non-null set the cast throws ClassCastException.
        dest.writeSerializable(mSearchString as Serializable?)
        dest.writeString(mOwnerUserId)
        dest.writeString(mHerf)
        dest.writeString(mHrefImage)
        dest.writeString(mOwnerFullName)
        dest.writeString(mLatitude)
        dest.writeString(mLongitude)
        dest.writeInt(isBoardFile)
        // Booleans are written as one byte, 1 or 0, and read back as "not 0".
        dest.writeByte((if (mIsCurrUserOnwer) 1 else 0).toByte())
        dest.writeString(sharedCode)
        dest.writeInt(mBrateRiaFileType)
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    // Stored as 1 for board files, 0 otherwise.
    var isBoardFile = 0

    override fun getIsBoard(): Boolean {
        // Only exactly 1 counts as a board file; any other stored value, such as 2, reads as
        // false.
        return isBoardFile == 1
    }

    override fun setIsBoard(isBoardFile: Boolean) {
        // Normalises the Boolean to the 1/0 encoding that getIsBoard checks.
        this.isBoardFile = if (isBoardFile) 1 else 0
    }

    override fun getIsCurrUserOwner(): Boolean {
        return mIsCurrUserOnwer
    }

    override fun setIsCurrUserOwner(mIsCurrUserOnwer: Boolean) {
        this.mIsCurrUserOnwer = mIsCurrUserOnwer
    }

    /**
     * Written and read last in the parcel sequence.
     */
    private var mBrateRiaFileType = 0
    override var brateRiaFileType: Int
        get() = mBrateRiaFileType
        set(value) {
            mBrateRiaFileType = value
        }

}
