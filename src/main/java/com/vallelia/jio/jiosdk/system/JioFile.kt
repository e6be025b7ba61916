/*
 * Holds the metadata of one cloud file or folder in mutable fields and moves it between Android
 * components as a Parcelable. The nested listener interfaces all extend ActionCallback and define
 * how lists, single files, flags, strings and errors are delivered back to callers. writeToParcel
 * and the Parcel constructor are a matched pair: they write and read the same fields in the same
 * order, and CREATOR sends unparcelling to that constructor. Both copy() and parcelling carry only
 * a selected subset of fields, and copy() shares the child list and other object references with
 * the original.
 */
package com.vallelia.jio.jiosdk.system

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import java.io.Serializable
import java.util.Date
import unnamed.ActionCallback
import unnamed.FileType
import unnamed.LocalMediaFolder
import unnamed.MediaItem
import unnamed.SectionBase
import unnamed.CalendarTime
import unnamed.TransferStatus

class JioFile : SectionBase<String>, Parcelable, IFile {
    interface OnFileListLoadedListener : ActionCallback {
        fun onFileListLoaded(files: ArrayList<JioFile>?, count: Long)
    }

    interface OnFileListListener : ActionCallback {
        fun onFileList(parentId: String?, files: ArrayList<JioFile>?, count: Long, limit: Long)
        fun onFileListForSearch(searchQuery: String?, files: ArrayList<JioFile>?, count: Long)
    }

    interface OnFileListReadyListener : ActionCallback {
        // On file list completion
        fun onFileListReady(files: ArrayList<JioFile>?)
    }

    interface OnFileReceivedListener : ActionCallback {
        fun onFileReceived(file: JioFile?)
    }

    interface OnFileObjectListener : ActionCallback {
        fun onFileObject(file: JioFile?)
    }

    interface OnFolderListListener : ActionCallback {
        fun onFolderList(files: ArrayList<JioFile>?)
    }

    interface OnBooleanResultListener : ActionCallback {
        fun onResult(isSuccess: Boolean)
    }

    interface OnStringResultListener : ActionCallback {
        fun onStringResult(result: String?)
    }

    interface OnStatusListener : ActionCallback {
        fun onStatus(fileId: String?, status: Int)
    }

    interface OnFolderAddListener : ActionCallback {
        fun onFolderAdd(folder: JioFile?, folderName: String?)
    }

    interface OnErrorListener : ActionCallback {
        fun onError(errorCode: Int, message: String?)
    }

    interface OnSharedItemsListener : ActionCallback {
        fun onSharedItems(items: ArrayList<LocalMediaFolder>?)
    }

    interface OnItemsListener : ActionCallback {
        fun onItems(localMediaItemList: ArrayList<MediaItem>?)
    }

    override fun setUnread(unread: Boolean) {

    }


    interface OnPublicLinkListener : ActionCallback {
        fun onGetPublicLinkForFileIds(shortUrl: String?)
    }

    interface OnSortedSectionsListener : ActionCallback

    /** Metadata of one file, fetched by its object key (DataRepository.getFileMetaForObjectKey). */
    interface FileMetaCallback : ActionCallback {
        fun onFileMetaReceived(jioFile: JioFile?)
    }

    /** Playback url of a streamed file (DataRepository.getPlaybackUrl). */
    interface PlaybackUrlCallback : ActionCallback {
        fun onPlaybackUrl(playbackUrl: String?)
    }

    interface OnInitSyncListener : ActionCallback {
        fun onInitSyncCompleted()
    }

    interface OnCompleteListener : ActionCallback

    /**
     * Each state holds a fixed int code in value, from 0 for DEFAULT to 5 for RETRY.
     */
    enum class DownloadState constructor(var value: Int) {
        DEFAULT(0), DOWNLOADED(1), IN_PROGRESS(2), ERROR(3), DELETE(4), RETRY(5)
    }

    @JvmField
    var fileName: String? = ""

    @JvmField
    var filePath: String? = ""

    @JvmField
    var fileHash: String? = ""

    /**
     * This date and the other Date().time defaults take the wall-clock time in milliseconds when
     * the object is built, so an object whose date is never assigned reports its construction time
     * rather than zero.
     */
    override var createdDate: Long = Date().time

    override var modifiedDate: Long? = Date().time

    var accessedDate: Long = Date().time

    @JvmField
    var isLocked: Boolean = false

    @JvmField
    var isOffline: Boolean = false

    @JvmField
    var isPublic: Boolean = false

    @JvmField
    var description: String? = ""

    @JvmField
    var isTrashed: Boolean = false

    @JvmField
    var syncTime: Long = 0

    /**
     * fileKey is non-null: the key constructor sets it, and writeToParcel always writes a real
     * string for it, which lets the Parcel constructor read it back with !!.
     */
    @JvmField
    var fileKey: String = ""

    override var mimeSubType: String? = ""


    // Name of owner
    @JvmField
    var ownerName: String? = ""

    /** Name of the parent object (the Files table's parentObjectName; parentName in joined queries). */
    @JvmField
    var ownerUserId: String? = ""

    @JvmField
    var thumbnailUrl: String? = ""

    override var objectType: String? = ""

    @JvmField
    var isFolder: Boolean = false

    @JvmField
    var isUnread: Boolean = false

    @JvmField
    var isHidden: Boolean = false

    override var parentKey: String? = ""

    /**
     * A null size is written to a Parcel as 0, so after a round trip it comes back as 0 rather
     * than null.
     */
    override var fileSize: Long? = 0L

    @JvmField
    var width: Long = 0

    @JvmField
    var height: Long = 0

    @JvmField
    var thumbnail: String? = null

    override var mimeType: String? = ""

    override var deviceName: String? = ""

    override var sharedCode: String? = ""

    /**
     * Starts at -1 until setSortIndex, copy() or unparcelling assigns it.
     */
    @JvmField
    var sortIndex = -1

    // in case of folder only
    override var folderChildCount = 0

    // child files of folder
    @JvmField
    var children: ArrayList<JioFile>? = ArrayList()

    var ownerId: String = ""

    @JvmField
    var uniqueId: String = ""

    override var brateRiaFileType: Int = 0


    override var fileCreatedDate: Long = Date().time

    override var parentObjectType: String? = ""

    @JvmField
    var searchKey: String = ""

    override var objKey: String?
        get() = null
        set(objKey) {}

    override val isSyncable: Boolean
        get() = false

    override var id: String?
        get() = null
        set(id) {}

    override val lastUpdateDate: Long
        get() = 0L

    override val parentPathName: String?
        get() = null

    override var title: String?
        get() = null
        set(title) {}

    override val searchString: Set<String>?
        get() = null

    override var ownerFullName: String?
        get() = null
        set(ownerFullName) {}

    override val subtitle: String?
        get() = null

    @JvmField
    var tags: String? = ""

    @JvmField
    var shareLink: String? = null

    @JvmField
    var isEncrypted: Boolean = false

    @JvmField
    var sourceUrl: String? = null

    @JvmField
    var modifiedTimestamp: Long = 0

    override var url: String?
        get() = null
        set(url) {}

    override var lastStreamDuration: Int = 0

    /**
     * Reads isFolder directly, so it always agrees with setFolder and the isFolder field.
     */
    override val isFolderObj: Boolean
        get() = isFolder

    override var fileMimeType: FileType?
        get() = null
        set(type) {}

    override val fileCreatedFormattedDate: CalendarTime?
        get() = null

    override val modifiedFormattedDate: CalendarTime?
        get() = null

    override var status: TransferStatus?
        get() = null
        set(status) {}

    override var duration: Long = 0

    override var imageTranscodeUrl: String? = null
    override var playBackUrl: String? = null

    override var downloadCookie: String? = null

    @JvmField
    var albumId: String? = null

    @JvmField
    var parentId: String? = null

    @JvmField
    var revision: Long = 0

    @JvmField
    var selected = false

    override var path: String?
        get() = null
        set(path) {}

    /**
     * Builds a file known only by its key; every other field keeps its declared default, including
     * dates set to the current time.
     */
    constructor(key: String) : super() {
        fileKey = key
    }


    @JvmField
    var isPending: Boolean = false

    @JvmField
    var cachePath: String? = ""
    var localPath: String? = ""


    constructor() : super()


    /**
     * Makes a shallow copy: strings and numbers are copied field by field, but children, labels,
     * searchTerms and owner are the same object references. Fields not assigned here, such as
     * syncTime, uniqueId, isFavourite, latitude and the share dates, keep the new object's
     * defaults, so uploadedDate and lastOpenedDate hold the time of the copy and not the
     * original's values.
     */
    fun copy(): JioFile {
        var file = JioFile()
        file.fileName = this.fileName
        file.filePath = this.filePath
        file.fileHash = this.fileHash
        file.createdDate = this.createdDate
        file.modifiedDate = this.modifiedDate
        file.accessedDate = this.accessedDate

        file.isLocked = this.isLocked
        file.isOffline = this.isOffline
        file.isPublic = this.isPublic
        file.description = this.description

        file.isTrashed = this.isTrashed
        file.fileKey = this.fileKey
        file.ownerName = this.ownerName

        file.thumbnailUrl = this.thumbnailUrl
        file.objectType = this.objectType

        file.isFolder = this.isFolder
        file.parentKey = this.parentKey
        file.fileSize = this.fileSize
        file.width = this.width
        file.height = this.height
        file.thumbnail = this.thumbnail

        file.mimeType = this.mimeType
        file.mimeSubType = this.mimeSubType
        file.deviceName = this.deviceName
        file.itemCount = this.itemCount
        file.imageTranscodeUrl = this.imageTranscodeUrl

        // Because the list is shared, adding or removing a child in place on either object changes
        // both until one of them replaces the field.
        file.children = this.children
        file.playBackUrl = this.playBackUrl
        file.folderName = this.folderName
        file.labels = this.labels

        file.searchTerms = this.searchTerms
        file.searchQuery = this.searchQuery
        file.rootPath = this.rootPath
        file.previewUrl = this.previewUrl

        file.owner = this.owner
        file.albumId = this.albumId
        file.parentId = this.parentId
        file.revision = this.revision
        file.deletedDate = this.deletedDate

        file.sharedCode = this.sharedCode
        file.downloadCookie = this.downloadCookie
        file.folderChildCount = this.folderChildCount

        file.sortIndex = this.sortIndex
        file.brateRiaFileType = this.brateRiaFileType
        file.isPending = this.isPending
        file.lastStreamDuration = this.lastStreamDuration
        file.tags = this.tags
        file.shareLink = this.shareLink
        file.isEncrypted = this.isEncrypted
        file.sourceUrl = this.sourceUrl
        file.modifiedTimestamp = this.modifiedTimestamp

        file.downloaded = this.downloaded
        file.cachePath = this.cachePath
        file.localPath = this.localPath
        file.isCompressed = this.isCompressed
        return file
    }

    override fun setFolder(folder: Boolean) {
        isFolder = folder
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes a fixed sequence that the Parcel constructor reads back in exactly this order;
     * adding, removing or reordering a field on one side only shifts every later read onto the
     * wrong value. Booleans go out as one byte each, 1 for true and 0 for false. Fields not
     * written here, such as isFavourite, uniqueId, ownerId, latitude and uploadedDate, do not
     * survive a Parcel round trip and come back as their defaults.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fileName)
        dest.writeString(filePath)
        dest.writeString(fileHash)
        dest.writeLong(createdDate)
        // modifiedDate must be non-null before parcelling, because the !! throws
        // NullPointerException on null.
        dest.writeLong(modifiedDate!!)
        dest.writeLong(accessedDate)
        dest.writeByte(if (isLocked) 1.toByte() else 0)
        dest.writeByte(if (isOffline) 1.toByte() else 0)
        dest.writeByte(if (isPublic) 1.toByte() else 0)
        dest.writeString(description)
        dest.writeByte(if (isTrashed) 1.toByte() else 0)
        dest.writeString(fileKey)
        dest.writeString(ownerName)
        dest.writeString(thumbnailUrl)
        dest.writeString(objectType)
        dest.writeByte(if (isFolder) 1.toByte() else 0)
        dest.writeString(parentKey)
        dest.writeLong(fileSize ?: 0L)
        dest.writeLong(width)
        dest.writeLong(height)
        dest.writeString(thumbnail)
        dest.writeString(mimeType)
        dest.writeString(mimeSubType)
        dest.writeString(deviceName)
        dest.writeInt(itemCount)
        dest.writeString(imageTranscodeUrl)
        // a flag byte tells whether the child list follows
        if (children == null) {
            dest.writeByte(0.toByte())
        } else {
            dest.writeByte(1.toByte())
            // writeList stores each child as a Parcelable and calls this same method on it, so a
            // folder tree is written recursively to its full depth.
            dest.writeList(children)
        }
        dest.writeString(playBackUrl)
        dest.writeString(folderName)
        dest.writeStringList(labels)
        // The cast requires searchTerms to be null or a Serializable set; any other Set
        // implementation makes this line throw ClassCastException.
        dest.writeSerializable(searchTerms as Serializable?)
        dest.writeString(searchQuery)
        dest.writeString(rootPath)
        dest.writeString(previewUrl)
        dest.writeParcelable(owner, flags)
        dest.writeString(albumId)
        dest.writeString(parentId)
        dest.writeLong(revision)
        dest.writeLong(deletedDate)
        dest.writeString(sharedCode)
        dest.writeString(downloadCookie)
        dest.writeInt(sortIndex)
        dest.writeInt(folderChildCount)
        dest.writeInt(brateRiaFileType)
        dest.writeByte(if (isPending) 1.toByte() else 0)
        dest.writeInt(lastStreamDuration)
        dest.writeString(tags)
        dest.writeString(shareLink)
        dest.writeByte(if (isEncrypted) 1.toByte() else 0)
        dest.writeString(sourceUrl)
        dest.writeLong(modifiedTimestamp)
        dest.writeString(cachePath)
        dest.writeString(localPath)
        dest.writeByte(if (isCompressed) 1.toByte() else 0)
    }

    /**
     * Reads fields in the order writeToParcel wrote them. Any nonzero byte is read as true.
     */
    constructor(parcel: Parcel) : super() {
        fileName = parcel.readString()
        filePath = parcel.readString()
        fileHash = parcel.readString()
        createdDate = parcel.readLong()
        modifiedDate = parcel.readLong()
        accessedDate = parcel.readLong()
        isLocked = parcel.readByte().toInt() != 0
        isOffline = parcel.readByte().toInt() != 0
        isPublic = parcel.readByte().toInt() != 0
        description = parcel.readString()
        isTrashed = parcel.readByte().toInt() != 0
        fileKey = parcel.readString()!!
        ownerName = parcel.readString()
        thumbnailUrl = parcel.readString()
        objectType = parcel.readString()
        isFolder = parcel.readByte().toInt() != 0
        parentKey = parcel.readString()
        fileSize = parcel.readLong()
        width = parcel.readLong()
        height = parcel.readLong()
        thumbnail = parcel.readString()
        mimeType = parcel.readString()
        mimeSubType = parcel.readString()
        deviceName = parcel.readString()
        itemCount = parcel.readInt()
        imageTranscodeUrl = parcel.readString()
        // A child list follows only when the flag is exactly 1; otherwise children stays null.
        if (parcel.readByte().toInt() == 1) {
            children = ArrayList()
            parcel.readList(children!!, JioFile::class.java.classLoader)
        } else {
            children = null
        }
        playBackUrl = parcel.readString()
        folderName = parcel.readString()
        // readStringList fills the existing labels list in place. Property initializers have
        // already run at this point, so labels is the empty ArrayList from its declaration.
        parcel.readStringList(labels)
        // This is an unchecked cast: the set comes back as whatever Set type was serialized, and
        // null stays null.
        searchTerms = parcel.readSerializable() as Set<String>?
        searchQuery = parcel.readString()
        rootPath = parcel.readString()
        previewUrl = parcel.readString()
        owner = parcel.readParcelable(JioUser::class.java.classLoader)
        albumId = parcel.readString()
        parentId = parcel.readString()
        revision = parcel.readLong()
        deletedDate = parcel.readLong()
        sharedCode = parcel.readString()
        downloadCookie = parcel.readString()
        sortIndex = parcel.readInt()
        folderChildCount = parcel.readInt()
        brateRiaFileType = parcel.readInt()
        isPending = parcel.readByte().toInt() != 0
        lastStreamDuration = parcel.readInt()
        tags = parcel.readString()
        shareLink = parcel.readString()
        isEncrypted = parcel.readByte().toInt() != 0
        sourceUrl = parcel.readString()
        modifiedTimestamp = parcel.readLong()
        cachePath = parcel.readString()
        localPath = parcel.readString()
        isCompressed = parcel.readByte().toInt() != 0
    }

    @JvmField
    var fileType: Int = 0

    @JvmField
    var itemCount: Int = 0

    @JvmField
    var folderName: String? = null

    /**
     * The Parcel constructor adds entries to this same ArrayList in place, and copy() shares the
     * list reference with the original.
     */
    var labels: List<String> = ArrayList<String>()

    @JvmField
    var searchTerms: Set<String>? = null

    @JvmField
    var searchQuery: String? = null

    @JvmField
    var rootPath: String? = null

    @JvmField
    var owner: JioUser? = null



    @JvmField
    var previewUrl: String? = ""

    override var latitude: String? = ""

    override var longitude: String? = ""

    @JvmField
    var deletedDate: Long = Date().time

    @JvmField
    var downloaded: Boolean = false

    @JvmField
    var isCompressed: Boolean = false

    @JvmField
    var lastOpenedDate: Long = Date().time

    @JvmField
    var uploadedDate: Long = Date().time

    // Set by the service layer: the parser, the upload result and the file table.
    @JvmField
    var isFavourite: Boolean = false

    @JvmField
    var isScanDocument: Boolean = false

    var cloudFileType: Int = 0

    @JvmField
    var shareKey: String? = null

    @JvmField
    var tfKey: String? = null

    @JvmField
    var shareModifiedDate: Long = 0

    @JvmField
    var shareCreatedDate: Long = 0

    @JvmField
    var canEdit: Boolean = false

    @JvmField
    var uploadAction: Int = -1

    @JvmField
    var uploadSource: String? = null

    @JvmField
    var folderPath: String? = null


    fun isDownloaded(): Boolean {
        return downloaded
    }

    fun getOwner(): JioUser? {
        return owner
    }

    fun setOwner(owner: JioUser?) {
        this.owner = owner
    }

    fun updateModifiedDate(modifiedDate: Long) {
        this.modifiedDate = modifiedDate
    }

    fun setDescription(description: String?) {
        this.description = description
    }

    override fun setSortIndex(sortIndex: Int) {
        this.sortIndex = sortIndex
    }

    fun isPending(): Boolean {
        return isPending
    }

    fun setPending(pending: Boolean) {
        isPending = pending
    }

    fun getItemCount(): Int {
        return itemCount
    }

    fun setItemCount(itemCount: Int) {
        this.itemCount = itemCount
    }

    fun getPreviewUrl(): String? {
        return previewUrl
    }

    fun isFolder(): Boolean {
        return isFolder
    }
















    override fun setOwnerUserId(ownerUserId: String?) {
    }





    override fun getIsPanaromic(): Int {
        return 0    }

    override fun getIsBoard(): Boolean {
        return false    }

    override fun setIsBoard(isBoard: Boolean) {
    }

    override fun getIsCurrUserOwner(): Boolean {
        return false    }

    override fun setIsCurrUserOwner(isCurrUserOwner: Boolean) {
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so this returns false in those two cases and
     * true for any other string, including a blank one such as " ".
     */
    fun hasCachePath(): Boolean {
        return !TextUtils.isEmpty(cachePath)
    }

    companion object {

        @JvmField
        var rawFileType = "raw_file"


        /**
         * Android finds this field by name when unparcelling, and createFromParcel passes the
         * parcel to the Parcel constructor.
         */
        @JvmField val CREATOR: Parcelable.Creator<JioFile> = object : Parcelable.Creator<JioFile> {
            override fun createFromParcel(parcel: Parcel): JioFile {
                return JioFile(parcel)
            }

            // Returns an array of the requested size with every slot null, for the framework to
            // fill.
            override fun newArray(i: Int): Array<JioFile?> {
                return arrayOfNulls(i)
            }
        }
    }

}
