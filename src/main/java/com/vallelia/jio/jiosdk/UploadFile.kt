/*
 * Holds the metadata for one file shown in an upload or transfer list, and implements IFile so it
 * can be handled alongside other file kinds. Most members are plain storage, and many properties
 * are thin wrappers over m-prefixed backing fields. Several IFile members are fixed stubs that
 * return constant values and discard writes. A new instance gets a random UUID as its id, while
 * copy() and the Parcel constructor overwrite it with the source's id. Parceling relies on
 * writeToParcel and the Parcel constructor handling fields in exactly the same order, and equality
 * and hashing look only at path and parentKey.
 */
package com.vallelia.jio.jiosdk

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.util.JioUtils
import java.util.UUID
import kotlin.jvm.JvmField
import unnamed.FileType
import unnamed.CalendarTime
import unnamed.TransferStatus

/**
 * The required CREATOR is provided in the companion object as a JvmField, typed to IFile rather
 * than to UploadFile.
 */
@SuppressLint("ParcelCreator")
class UploadFile : IFile {

    @JvmField
    var isFileForAutoUpload: Boolean = false

    @JvmField
    var isScanDocument: Boolean = false
    var mThumbUri: Uri? = null
    override var imageTranscodeUrl: String? = null
    var fileUploadTarget: String? = null
    var mLatitude: String? = null
    var mLongitude: String? = null
    override var id: String? = null
    override var title: String? = null
    override var parentKey: String? = null

    /**
     * Nullable with a default of 0; writeToParcel writes null as 0, so a null value comes back as
     * 0 after a parcel round trip.
     */
    override var modifiedDate: Long? = 0
    override var lastUpdateDate: Long = 0

    // Once a transfer is complete its status is no longer changed.
    override var status: TransferStatus?
        get() {
            return mStatus
        }
        set(status) {
            // The guard reads mStatus, so once it is COMPLETE any later value, null included, is
            // dropped; assigning mStatus directly skips this check, and status is neither copied
            // nor parceled.
            if (mStatus != TransferStatus.COMPLETE) {
                mStatus = status
            }
        }
    override var fileMimeType: FileType? = null
    override var fileSize: Long? = null
    private var isFolder = false

    override val isFolderObj: Boolean
        get() = isFolder

    override fun setFolder(isFolder: Boolean) {
        this.isFolder = isFolder
    }

    override var folderChildCount = 0
    override var duration: Long = 0
    var progressPercent = 0
    var isUnread = false

    /**
     * Stays -1 until set; like errorMessage and progressPercent it is neither copied by copy() nor
     * written to the parcel.
     */
    var errorCode = -1
    var errorMessage: String? = null

    var mCreatedDate: Long = 0
    var mFileCreatedDate: Long = 0
    override var path: String? = null
    var mMimeType: String? = null
    var mMimeSubType: String? = null
    var mDeviceName: String? = null
    var mIsPanaromic = 0
    var isHeader = false
    var sectionManager = 0
    var sectionFirstPosition = 0
    var headerText: String? = null

    override fun getIsBoard(): Boolean {
        return mIsBoardFile
    }

    override fun setIsBoard(isBoard: Boolean) {
        this.mIsBoardFile = isBoard
    }

    /**
     * This and the following IFile properties up to url are stubs: reads return a fixed value
     * whatever was assigned, and setters discard the value.
     */
    override var playBackUrl: String?
        get() {
            return null
        }
        set(value) {}

    override var objKey: String?
        get() {
            return null
        }
        set(value) {}

    /**
     * Always reports the current user as owner; setIsCurrUserOwner below ignores its argument.
     */
    override fun getIsCurrUserOwner(): Boolean {
        return true
    }

    override fun setIsCurrUserOwner(isCurrUserOwner: Boolean) {
    }

    override var downloadCookie: String?
        get() {
            return null
        }
        set(value) {}

    override var sharedCode: String?
        get() {
            return ""
        }
        set(value) {}

    override var brateRiaFileType: Int
        get() {
            return 0
        }
        set(value) {}

    override var parentObjectType: String?
        get() {
            return null
        }
        set(value) {}

    override var searchString: Set<String>?
        get() {
            return null
        }
        set(value) {}

    override var subtitle: String?
        get() {
            return null
        }
        set(value) {}

    override var url: String?
        get() {
            return ""
        }
        set(value) {}

    /**
     * Backs getIsBoard and setIsBoard; it is not copied or parceled, so copies and unparceled
     * instances start as false.
     */
    var mIsBoardFile = false
    var mObjectType: String? = null
    var mHerf: String? = null
    var mHrefImage: String? = null
    var mOwnerFullName: String? = null
    var mUploadActionType = 0
    var mStatus: TransferStatus? = null
    private var mLastStreamDuration = 0


    /**
     * Gives each fresh instance its own id; equality does not use id, so two instances with
     * different ids can still be equal.
     */
    constructor() {
        id = UUID.randomUUID().toString()
    }

    /**
     * Builds a field-by-field copy, partly through properties such as createdDate, objectType and
     * href that write the same backing fields. Fields not assigned here (status, progress, error
     * fields, coordinates, thumbnail Uri, imageTranscodeUrl, upload target, auto-upload, unread
     * and board flags, duration) keep their defaults in the copy. Because path and parentKey are
     * copied, the copy equals the original.
     */
    fun copy(): UploadFile {
        val uploadFile = UploadFile()
        uploadFile.id = id
        uploadFile.parentKey = parentKey
        uploadFile.title = title
        uploadFile.lastUpdateDate = lastUpdateDate
        uploadFile.modifiedDate = modifiedDate
        uploadFile.fileMimeType = fileMimeType
        uploadFile.createdDate = mCreatedDate
        uploadFile.fileCreatedDate = mFileCreatedDate
        uploadFile.setFolder(isFolder)
        uploadFile.fileSize = fileSize
        uploadFile.mMimeType = mMimeType
        uploadFile.mMimeSubType = mMimeSubType
        uploadFile.mDeviceName = mDeviceName
        uploadFile.mIsPanaromic = mIsPanaromic
        uploadFile.folderChildCount = folderChildCount
        uploadFile.isHeader = isHeader
        uploadFile.sectionManager = sectionManager
        uploadFile.sectionFirstPosition = sectionFirstPosition
        uploadFile.headerText = headerText
        uploadFile.path = path
        uploadFile.objectType = mObjectType
        uploadFile.href = mHerf
        uploadFile.mHrefImage = mHrefImage
        uploadFile.ownerFullName = mOwnerFullName
        uploadFile.uploadActionType = mUploadActionType
        uploadFile.lastStreamDuration = mLastStreamDuration
        uploadFile.isScanDocument = isScanDocument
        return uploadFile
    }
    /**
     * Writes lastUpdateDate, the value getUpdatedFormattedDate formats.
     */
    fun setLastModifiedDate(lastModifiedDate: Long) {
        this.lastUpdateDate = lastModifiedDate
    }

    // Two files are equal when they share the same path and parent.
    override fun equals(other: Any?): Boolean {
        if (other != null && other is UploadFile) {
            if (this === other) {
                return true
            }
            // Matching path and parentKey, both null counting as a match, gives true; otherwise it
            // falls to the inherited Any.equals, which for two distinct objects returns false.
            return if (this.path != other.path || parentKey != other.parentKey) super.equals(other) else true
        }
        return false
    }

    override fun hashCode(): Int {
        // Null fields count as 0, so for path "a" (hash 97) and a null parentKey the result is 31
        // * 97 + 0 = 3007. Equal objects hash alike because both methods use only these two
        // fields.
        return 31 * (path?.hashCode() ?: 0) + (parentKey?.hashCode() ?: 0)
    }

    override var createdDate: Long
      get() {
          return mCreatedDate
      }
      set(createdDate) {
          mCreatedDate = createdDate
      }

    /**
     * Formats mCreatedDate, the same value getCreatedFormattedDate uses, not modifiedDate or
     * lastUpdateDate.
     */
    override val modifiedFormattedDate: CalendarTime?
        get() = JioUtils.setCalendarTime(mCreatedDate)

    override var fileCreatedDate: Long
      get() {
          return mFileCreatedDate
      }
      set(fileCreatedDate) {
          mFileCreatedDate = fileCreatedDate
      }

    override val fileCreatedFormattedDate: CalendarTime?
        get() = JioUtils.setCalendarTime(mFileCreatedDate)
    fun getCreatedFormattedDate(): CalendarTime? {
        return JioUtils.setCalendarTime(mCreatedDate)
    }
    fun getUpdatedFormattedDate(): CalendarTime? {
        return JioUtils.setCalendarTime(lastUpdateDate)
    }

    override var mimeType: String?
        get() = mMimeType
        set(mimeType) {
            this.mMimeType = mimeType
        }

    override var mimeSubType: String?
        get() = mMimeSubType
        set(mimeSubType) {
            this.mMimeSubType = mimeSubType
        }

    override var deviceName: String?
        get() = mDeviceName
        set(deviceName) {
            this.mDeviceName = deviceName
        }

    override fun getIsPanaromic(): Int {
        return mIsPanaromic
    }


    fun setIsPanaromic(panaromic: Int) {
        this.mIsPanaromic = panaromic
    }


    /**
     * Returns mObjectType, the same field that objectType exposes.
     */
    override val parentPathName: String?
        get() = mObjectType

    override var objectType: String?
    get() {
        return mObjectType
    }
    set(value) {
        this.mObjectType = value
    }

    override var ownerFullName: String?
    get() {
        return mOwnerFullName
    }
    set(value) {
        this.mOwnerFullName = value
    }

    var href: String?
    get() {
        return mHerf
    }
    set(value) {
        this.mHerf = value
    }

    fun getHrefImagePath(): String? {
        return mHrefImage
    }

    fun setHrefImage(hrefImage: String?) {
        this.mHrefImage = hrefImage
    }

    var uploadActionType: Int
    get() {
        return mUploadActionType
    }
    set(value) {
        this.mUploadActionType = value
    }

    override var lastStreamDuration: Int
    get() {
        return mLastStreamDuration
    }
    set(value) {
        this.mLastStreamDuration = value
    }

    /**
     * Always null; setOwnerUserId below discards its argument, and ownerProfileName is a stub of
     * the same kind.
     */
    val owneruserId: String?
    get() {
        return null
    }

    var ownerProfileName:String?
    get() {
        return null
    }
        set(value) {}

    override fun setOwnerUserId(value:String?) {
    }


    override var latitude: String?
    get() {
        return mLatitude
    }
    set(value) {
        this.mLatitude = value
    }

    override var longitude: String?
    get() {
        return mLongitude
    }
    set(value) {
        this.mLongitude = value
    }


    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents():Int {
        return 0
    }


    /**
     * The write order is a contract with the Parcel constructor, so any new field must be added at
     * the same position in both. Status, coordinates, isScanDocument, error and progress fields
     * are not written, so unparceled instances start with their defaults.
     */
    override fun writeToParcel(dest: Parcel, flags:Int) {
        dest.writeString(this.id)
        dest.writeString(this.parentKey)
        dest.writeString(this.title)
        dest.writeLong(modifiedDate ?: 0L)
        dest.writeLong(this.lastUpdateDate)
        // writeValue records the value's type along with it so readValue can restore it; a null is
        // written too and comes back as null, which the constructor maps to FileType.NONE.
        dest.writeValue(this.fileMimeType)
        dest.writeLong(this.mCreatedDate)
        dest.writeLong(this.mFileCreatedDate)
        // Booleans travel as one byte, 1 or 0, and are read back as true for any nonzero byte.
        dest.writeByte(if (this.isFolder) 1.toByte() else 0.toByte())
        // A null fileSize is written as 0, so after unparceling it reads as 0 rather than null.
        dest.writeLong(fileSize ?: 0L)
        dest.writeString(this.mMimeType)
        dest.writeString(this.mMimeSubType)
        dest.writeString(this.mDeviceName)
        dest.writeInt(this.mIsPanaromic)
        dest.writeInt(this.folderChildCount)
        dest.writeString(this.imageTranscodeUrl)
        dest.writeByte(if (this.isHeader) 1.toByte() else 0.toByte())
        dest.writeInt(this.sectionManager)
        dest.writeInt(this.sectionFirstPosition)
        dest.writeString(this.headerText)
        dest.writeString(this.path)
        dest.writeString(this.mObjectType)
        dest.writeString(this.mHerf)
        dest.writeString(this.mHrefImage)
        dest.writeString(this.mOwnerFullName)
        dest.writeInt(this.mUploadActionType)
        dest.writeInt(this.mLastStreamDuration)
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; the id comes from the parcel
     * instead of a new UUID.
     */
    constructor(`in`: Parcel) {
        this.id = `in`.readString()
        this.parentKey = `in`.readString()
        this.title = `in`.readString()
        this.modifiedDate = `in`.readLong()
        this.lastUpdateDate = `in`.readLong()
        // readValue resolves the type with FileType's class loader; a null or non-FileType result
        // becomes FileType.NONE.
        fileMimeType = `in`.readValue(FileType::class.java.classLoader) as? FileType
        if (fileMimeType == null)
          fileMimeType=FileType.NONE
        this.mCreatedDate = `in`.readLong()
        this.mFileCreatedDate = `in`.readLong()
        this.isFolder = `in`.readByte().toInt() != 0
        this.fileSize = `in`.readLong()
        this.mMimeType = `in`.readString()
        this.mMimeSubType = `in`.readString()
        this.mDeviceName = `in`.readString()
        this.mIsPanaromic = `in`.readInt()
        this.folderChildCount = `in`.readInt()
        this.imageTranscodeUrl = `in`.readString()
        this.isHeader = `in`.readByte().toInt() != 0
        this.sectionManager = `in`.readInt()
        this.sectionFirstPosition = `in`.readInt()
        this.headerText = `in`.readString()
        this.path = `in`.readString()
        this.mObjectType = `in`.readString()
        this.mHerf = `in`.readString()
        this.mHrefImage = `in`.readString()
        this.mOwnerFullName = `in`.readString()
        this.mUploadActionType = `in`.readInt()
        this.mLastStreamDuration = `in`.readInt()
    }


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<IFile> = object : Parcelable.Creator<IFile> {
            override fun createFromParcel(source: Parcel): IFile? {
                return UploadFile(source)
            }

            override fun newArray(size: Int): Array<IFile?> {
                return arrayOfNulls(size)
            }
        }
    }


}
