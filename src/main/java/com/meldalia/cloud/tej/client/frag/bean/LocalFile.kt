/*
 * Holds the metadata of one file or folder as an IFile and carries it between Android components
 * through a Parcel. The Parcel constructor and writeToParcel mirror each other field by field, so
 * the read order must match the write order exactly, and a new parcelled field has to go in at the
 * same position in both. Nullable Longs are written as 0 when null, so modifiedDate and fileSize
 * come back as 0 rather than null. Identity rests on id alone, and CREATOR rebuilds instances from
 * parcels for Android.
 */
package com.meldalia.cloud.tej.client.frag.bean

import android.os.Parcel
import android.os.Parcelable
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.util.JioUtils
import java.io.Serializable
import unnamed.FileType
import unnamed.CalendarTime
import unnamed.TransferStatus

class LocalFile : IFile {
    /**
     * Selection state is parcelled too, so a selected file stays selected after being passed
     * through a Parcel.
     */
    var isSelected: Boolean = false
    override var id: String? = null
    override var parentKey: String? = null
    override var title: String? = null
    override var objKey: String? = null
    override var playBackUrl: String? = null
    @JvmField
    var folder: Boolean = false

    override var subtitle: String? = null
    override var duration: Long = 0
    /**
     * Declared nullable, but a null is written to the parcel as 0, so it reads back as 0.
     */
    override var modifiedDate: Long? = 0
    override var lastUpdateDate: Long = 0
    override var fileMimeType: FileType? = null
    override var status: TransferStatus? = null
    override var createdDate: Long = 0
    override var fileCreatedDate: Long = 0
    override var deviceName: String? = null
    override var downloadCookie: String? = ""
    override var fileSize: Long? = 0
    override var folderChildCount: Int = 0
    override var imageTranscodeUrl: String? = null
    @JvmField
    var isPanaromic: Int = 0
    override var lastStreamDuration: Int = 0
    override var mimeType: String? = null
    override var mimeSubType: String? = null
    override var url: String? = null
    override var path: String? = null
    override var parentPathName: String? = null
    override var latitude: String? = null
    override var longitude: String? = null
    override var ownerFullName: String? = null
    override var sharedCode: String? = ""
    override var searchString: Set<String>? = null
    @JvmField
    var ownerUserId: String? = null

    /**
     * Private, and reached only through getIsCurrUserOwner and setIsCurrUserOwner; parcelled as a
     * single byte.
     */
    private var isCurrUserOwner: Boolean = false
    private var width: Int = 0
    private var height: Int = 0
    private var hasThumbnail: Boolean = false
    private var description: String? = null
    @JvmField
    var parentName: String? = ""
    @JvmField
    var thumbnailPath: String? = ""
    /** Same rule as objectType: null leaves the current value in place. */
    override var parentObjectType: String? = ""
        set(value) {
            if (value != null) field = value
        }
    @JvmField
    var sortOrder: Int = 0
    @JvmField
    var sharedLink: String? = ""
    @JvmField
    var fileExtension: String? = null
    @JvmField
    var fileName: String? = null
    @JvmField
    var localPath: String? = null

    /** The sdk file's unique id (common.FileUtil copies it over); not parcelled. */
    var uniqueId: String? = null
    @JvmField
    var extraInfo: String? = null
    @JvmField
    var sequence: Int = 0
    // A null argument is ignored so the field keeps its previous value, which defaults to "".
    override var objectType: String? = ""
        set(value) {
            if (value != null) field = value
        }
    /**
     * Stored as an Int; getIsBoard treats only 1 as true, so any other value reads as false.
     */
    private var board: Int = 0
    override var brateRiaFileType: Int = 0

    constructor()

    /**
     * Computed on every access from fileCreatedDate and not cached.
     */
    override val fileCreatedFormattedDate: CalendarTime?
        get() = JioUtils.setCalendarTime(fileCreatedDate)

    /**
     * A null modifiedDate is converted as 0L.
     */
    override val modifiedFormattedDate: CalendarTime?
        get() = JioUtils.setCalendarTime(modifiedDate ?: 0L)

    // Reads the values in the same order as writeToParcel writes them
    constructor(`in`: Parcel) {
        id = `in`.readString()
        parentKey = `in`.readString()
        title = `in`.readString()
        objKey = `in`.readString()
        subtitle = `in`.readString()
        duration = `in`.readLong()
        modifiedDate = `in`.readLong()
        lastUpdateDate = `in`.readLong()
        // Paired with writeValue in writeToParcel and read with FileType's class loader so the
        // enum value can be resolved.
        fileMimeType = `in`.readValue(FileType::class.java.getClassLoader()) as FileType?
        isSelected = `in`.readByte().toInt() != 0
        createdDate = `in`.readLong()
        fileCreatedDate = `in`.readLong()
        folder = `in`.readByte().toInt() != 0
        fileSize = `in`.readLong()
        mimeType = `in`.readString()
        mimeSubType = `in`.readString()
        url = `in`.readString()
        deviceName = `in`.readString()
        isPanaromic = `in`.readInt()
        folderChildCount = `in`.readInt()
        imageTranscodeUrl = `in`.readString()
        playBackUrl = `in`.readString()
        hasThumbnail = `in`.readByte().toInt() != 0
        width = `in`.readInt()
        height = `in`.readInt()
        description = `in`.readString()
        path = `in`.readString()
        parentPathName = `in`.readString()
        parentName = `in`.readString()
        thumbnailPath = `in`.readString()
        // Prefixing with "" makes the argument non-null, so the setter always assigns it here
        // instead of keeping the default.
        parentObjectType = "" + `in`.readString()
        sortOrder = `in`.readInt()
        sharedLink = `in`.readString()
        fileExtension = `in`.readString()
        objectType = "" + `in`.readString()
        @Suppress("UNCHECKED_CAST")
        searchString = `in`.readSerializable() as Set<String>?
        ownerUserId = `in`.readString()
        fileName = `in`.readString()
        localPath = `in`.readString()
        ownerFullName = `in`.readString()
        latitude = `in`.readString()
        longitude = `in`.readString()
        board = `in`.readInt()
        isCurrUserOwner = `in`.readByte().toInt() != 0
        sharedCode = "" + `in`.readString()
        brateRiaFileType = `in`.readInt()
        lastStreamDuration = `in`.readInt()
        sequence = `in`.readInt()
    }

    /**
     * No special contents such as file descriptors are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id);
        dest.writeString(parentKey);
        dest.writeString(title);
        dest.writeString(objKey);
        dest.writeString(subtitle);
        dest.writeLong(duration);
        // Null becomes 0L because writeLong takes a non-null value; the reader has no way to tell
        // null from 0.
        dest.writeLong(modifiedDate ?: 0L);
        dest.writeLong(lastUpdateDate);
        dest.writeValue(fileMimeType)
        dest.writeByte((if (isSelected) 1 else 0).toByte())
        dest.writeLong(createdDate);
        dest.writeLong(fileCreatedDate);
        dest.writeByte((if (folder) 1 else 0).toByte())
        dest.writeLong(fileSize ?: 0L);
        dest.writeString(mimeType);
        dest.writeString(mimeSubType);
        dest.writeString(url);
        dest.writeString(deviceName);
        dest.writeInt(isPanaromic);
        dest.writeInt(folderChildCount);
        dest.writeString(imageTranscodeUrl);
        dest.writeString(playBackUrl);
        dest.writeByte((if (hasThumbnail) 1 else 0).toByte())
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(description)
        dest.writeString(path)
        dest.writeString(parentPathName)
        dest.writeString(parentName)
        dest.writeString(thumbnailPath)
        dest.writeString(parentObjectType)
        dest.writeInt(sortOrder)
        dest.writeString(sharedLink)
        dest.writeString(fileExtension);
        dest.writeString(objectType)
        // A non-null searchString must be a Serializable Set at runtime, or this cast throws
        // ClassCastException.
        dest.writeSerializable(searchString as Serializable?);
        dest.writeString(ownerUserId)
        dest.writeString(fileName)
        dest.writeString(localPath)
        dest.writeString(ownerFullName)
        dest.writeString(latitude)
        dest.writeString(longitude)
        dest.writeInt(board);
        dest.writeByte((if (isCurrUserOwner) 1 else 0).toByte())
        dest.writeString(sharedCode)
        dest.writeInt(brateRiaFileType)
        dest.writeInt(lastStreamDuration)
        // The final field written; the constructor's last readInt must stay paired with it.
        dest.writeInt(sequence)
    }

    /**
     * Compares id only, so two files with the same id but different titles are equal, and two
     * files whose ids are both null are also equal.
     */
    override fun equals(obj: Any?): Boolean {
        if (obj is LocalFile) {
            return obj.id == id;
        }
        return false;
    }

    /**
     * Hashes only id, which keeps it consistent with equals; a null id hashes to 0.
     */
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    fun setFileName(fileName: String?) {
        this.fileName = fileName
    }

    fun setLocalPath(localPath: String?) {
        this.localPath = localPath
    }

    /**
     * Example: after setIsBoard(true) the field holds 1 and this returns true.
     */
    override fun getIsBoard(): Boolean {
        return board == 1
    }

    override fun setIsBoard(board: Boolean) {
        this.board = if (board) 1 else 0
    }

    override fun getIsCurrUserOwner(): Boolean {
        return isCurrUserOwner
    }

    override fun setIsCurrUserOwner(currUserOwner: Boolean) {
        isCurrUserOwner = currUserOwner
    }

    override fun getIsPanaromic(): Int {
        return isPanaromic
    }

    override fun setOwnerUserId(ownerUserId: String?) {
        this.ownerUserId = ownerUserId
    }

    /**
     * Read-only view of the folder field, which setFolder changes.
     */
    override val isFolderObj: Boolean
        get() = folder

    override fun setFolder(isFolder: Boolean) {
        folder = isFolder
    }

    companion object {
        /**
         * Declared as a creator of IFile, but every instance it builds is a LocalFile read through
         * the Parcel constructor.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<IFile> = object : Parcelable.Creator<IFile> {
            override fun createFromParcel(`in`: Parcel): IFile? {
                return LocalFile(`in`)
            }

            // Returns an array of the requested size filled with nulls, which Parcel fills
            // afterwards.
            override fun newArray(size: Int): Array<IFile?> {
                return arrayOfNulls(size)
            }
        }
    }
}
