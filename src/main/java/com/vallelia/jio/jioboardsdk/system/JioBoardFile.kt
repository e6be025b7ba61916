/*
 * Holds one board file's metadata and moves it between three forms: a database Cursor row via
 * populateFromCursor, an Android Parcel via the Parcel constructor and writeToParcel, and live
 * upload state pushed to RxJava subjects. Identity rests on objectKey alone, which also serves as
 * the locator key through getKey and setKey. Both equals and hashCode ignore case, so instances
 * can sit in hash sets and maps keyed by file. Owner details live in a nested JioBoardAndFileOwner
 * that the cursor path creates on demand.
 */
package com.vallelia.jio.jioboardsdk.system

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import com.vallelia.jio.jiosdk.rx.BoardServiceLocator
import io.reactivex.subjects.PublishSubject

/**
 * Hash of the key with each char case-folded (upper, then lower), summed like String.hashCode, so
 * keys that equal each other ignoring case hash alike. A null key hashes to 0.
 */
internal fun ignoreCaseHash(key: String?): Int =
    key?.fold(0) { h, c -> 31 * h + Character.toLowerCase(Character.toUpperCase(c)).code } ?: 0

/**
 * Open so subclasses can extend it; equality and hashing ignore every field except objectKey, so
 * two instances whose keys differ only in case, or that both have a null key, are equal.
 */
open class JioBoardFile : BoardServiceLocator<String>, Parcelable {
    var fileOwnerInfo: JioBoardAndFileOwner? = null
    var boardKey: String? = null
    var objectKey: String? = null
    var createdDate: Long = 0
    var lastUpdatedDate: Long = 0
    var createdBy: String? = null
    var lastUpdatedBy: String? = null
    var objectName: String? = null
    var objectType: String? = null
    var mimeType: String? = null
    var version: Int = 0
    var fileStatus: String? = null
    var lastModifiedDate: Long? = null
    var fileUrl: String? = null
    var fileHash: String? = null
    var likeCount: Int = 0
    var commentCount: Int = 0
    var href: String? = null
    var latitude: String? = null
    var longitude: String? = null
    var currUserIsOwner: Boolean = false
    var imageTranscodeUrl: String? = null
    var playBackUrl: String? = null
    var fileSize: Long = 0
    /**
     * Filled only by populateFromCursor or setmTimeStamp; it is not part of the parcel layout, so
     * it is null after unparceling.
     */
    private var mTimeStamp: String? = null
    var mimeSubType: String? = null
    var sourceFolder: String? = null
    /**
     * Exposed as a plain Java field, which also keeps Kotlin from generating a setter whose JVM
     * signature would collide with setUploadFileStatus. Assigning the field directly does not
     * emit; only setUploadFileStatus pushes the value to uploadFileStatusObservable. Starts as an
     * empty string, not null.
     */
    @JvmField
    var uploadFileStatus: String? = ""
    /**
     * Stays -1 until a positive value arrives through setFileUploadProgress. The private setter
     * blocks outside writes, though the Parcel constructor restores it.
     */
    var progress: Int = -1
        private set
    /**
     * PublishSubject delivers only values emitted after a subscriber attaches, so late subscribers
     * must read uploadFileStatus or progress for the current state.
     */
    val uploadFileStatusObservable = PublishSubject.create<String>()
    val uploadFileProgressObservable = PublishSubject.create<Int>()
    var fileIsPanaromic: Int = 0
    var mOtherAttrubute: String? = null
    constructor() : super()

    /**
     * The locator key is objectKey, so setting it changes the identity used by equals and
     * hashCode. Changing it while the instance sits in a hash set or map leaves it in the wrong
     * bucket.
     */
    override fun setKey(key: String?) {
        this.objectKey = key;
    }

    override fun getKey(): String? {
        return this.objectKey;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and CREATOR routes unparceling
     * here. Adding, removing or reordering a field on one side without the other shifts every
     * later read.
     */
    constructor(parcel: Parcel) : super() {
        fileOwnerInfo = parcel.readParcelable(JioBoardAndFileOwner::class.java.classLoader)
        boardKey = parcel.readString()
        objectKey = parcel.readString()
        createdDate = parcel.readLong()
        lastUpdatedDate = parcel.readLong()
        createdBy = parcel.readString()
        lastUpdatedBy = parcel.readString()
        objectName = parcel.readString()
        objectType = parcel.readString()
        mimeType = parcel.readString()
        version = parcel.readInt()
        fileStatus = parcel.readString()
        // A null lastModifiedDate was written as 0, so after a round trip it reads back as 0L, not
        // null.
        lastModifiedDate = parcel.readLong()
        fileUrl = parcel.readString()
        fileHash = parcel.readString()
        likeCount = parcel.readInt()
        commentCount = parcel.readInt()
        href = parcel.readString()
        latitude = parcel.readString()
        longitude = parcel.readString()
        currUserIsOwner = parcel.readInt() == 1
        imageTranscodeUrl = parcel.readString()
        playBackUrl = parcel.readString()
        fileSize = parcel.readLong()
        mimeSubType = parcel.readString()
        sourceFolder = parcel.readString()
        uploadFileStatus = parcel.readString()
        progress = parcel.readInt()
        fileIsPanaromic = parcel.readInt()
        mOtherAttrubute = parcel.readString()
        mDuration = parcel.readString()
        mLastStreamDuration = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(fileOwnerInfo, flags)
        parcel.writeString(boardKey)
        parcel.writeString(objectKey)
        parcel.writeLong(createdDate)
        parcel.writeLong(lastUpdatedDate)
        parcel.writeString(createdBy)
        parcel.writeString(lastUpdatedBy)
        parcel.writeString(objectName)
        parcel.writeString(objectType)
        parcel.writeString(mimeType)
        parcel.writeInt(version)
        parcel.writeString(fileStatus)
        // The reading constructor always expects a long here
        parcel.writeLong(lastModifiedDate ?: 0L)
        parcel.writeString(fileUrl)
        parcel.writeString(fileHash)
        parcel.writeInt(likeCount)
        parcel.writeInt(commentCount)
        parcel.writeString(href)
        parcel.writeString(latitude)
        parcel.writeString(longitude)
        parcel.writeByte((if (currUserIsOwner) 1 else 0).toByte())
        parcel.writeString(imageTranscodeUrl)
        parcel.writeString(playBackUrl)
        parcel.writeLong(fileSize)
        parcel.writeString(mimeSubType)
        parcel.writeString(sourceFolder)
        parcel.writeString(uploadFileStatus)
        parcel.writeInt(progress)
        parcel.writeInt(fileIsPanaromic)
        parcel.writeString(mOtherAttrubute)
        parcel.writeString(mDuration)
        parcel.writeString(mLastStreamDuration)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Copies one row from a cursor that must already be positioned on a row. getColumnIndexOrThrow
     * throws IllegalArgumentException if a named column is absent, so the query must select every
     * column listed here. Several column names differ from the fields, for example status feeds
     * fileStatus and downloadUrl feeds fileUrl. Fields with no column here, such as fileHash,
     * likeCount, commentCount, href, progress and uploadFileStatus, keep their current values.
     */
    fun populateFromCursor(cursor: Cursor) {
        boardKey = cursor.getString(cursor.getColumnIndexOrThrow("boardKey"))
        objectKey = cursor.getString(cursor.getColumnIndexOrThrow("objectKey"))
        createdDate = cursor.getLong(cursor.getColumnIndexOrThrow("createdDate"))
        lastUpdatedDate = cursor.getLong(cursor.getColumnIndexOrThrow("lastUpdatedDate"))
        createdBy = cursor.getString(cursor.getColumnIndexOrThrow("createdBy"))
        lastUpdatedBy = cursor.getString(cursor.getColumnIndexOrThrow("lastUpdatedBy"))
        objectName = cursor.getString(cursor.getColumnIndexOrThrow("objectName"))
        objectType = cursor.getString(cursor.getColumnIndexOrThrow("objectType"))
        mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mimeType"))
        mimeSubType = cursor.getString(cursor.getColumnIndexOrThrow("mimeSubType"))
        version = cursor.getInt(cursor.getColumnIndexOrThrow("version"))
        fileStatus = cursor.getString(cursor.getColumnIndexOrThrow("status"))
        currUserIsOwner = cursor.getInt(cursor.getColumnIndexOrThrow("currUserIsOwner")) == 1
        // getLong returns a primitive, so lastModifiedDate is non-null after this call.
        lastModifiedDate = cursor.getLong(cursor.getColumnIndexOrThrow("modifiedDate"))
        fileUrl = cursor.getString(cursor.getColumnIndexOrThrow("downloadUrl"))
        latitude = cursor.getString(cursor.getColumnIndexOrThrow("latitude"))
        longitude = cursor.getString(cursor.getColumnIndexOrThrow("longitude"))
        fileSize = cursor.getLong(cursor.getColumnIndexOrThrow("fileSize"))
        imageTranscodeUrl = cursor.getString(cursor.getColumnIndexOrThrow("imageTranscodeUrl"))
        playBackUrl = cursor.getString(cursor.getColumnIndexOrThrow("filePlayBackUrl"))
        mOtherAttrubute = cursor.getString(cursor.getColumnIndexOrThrow("other_attrubute"))
        mTimeStamp = cursor.getString(cursor.getColumnIndexOrThrow("timeStamp"))
        mLastStreamDuration = cursor.getString(cursor.getColumnIndexOrThrow("lastStreamedDuration"))
        mDuration = cursor.getString(cursor.getColumnIndexOrThrow("duration"))
        sourceFolder = cursor.getString(cursor.getColumnIndexOrThrow("fileLocalSourceFolder"))
        fileIsPanaromic = cursor.getInt(cursor.getColumnIndexOrThrow("isPanaromicFile"))
        // An existing owner object is reused and only these four fields are overwritten, so any
        // other owner data it held survives.
        if (fileOwnerInfo == null) {
            fileOwnerInfo = JioBoardAndFileOwner()
        }
        fileOwnerInfo?.ownerUserId = cursor.getString(cursor.getColumnIndexOrThrow("memberIdFromServer"))
        fileOwnerInfo?.firstName = cursor.getString(cursor.getColumnIndexOrThrow("memberFirstName"))
        fileOwnerInfo?.ownerLastName = cursor.getString(cursor.getColumnIndexOrThrow("memberLastName"))
        fileOwnerInfo?.ownerProfilePic = cursor.getString(cursor.getColumnIndexOrThrow("memberProfilePic"))
    }

    /**
     * Stores only positive values yet emits every value. Example: with progress at -1, a call with
     * 0 leaves the field at -1 but subscribers receive 0; a later call with 40 sets the field to
     * 40 and emits 40.
     */
    fun setFileUploadProgress(progress: Int) {
        if (progress > 0) {
            this.progress = progress
        }
        uploadFileProgressObservable.onNext(progress)
    }

    /**
     * Keeps the field and subscribers in step; assigning uploadFileStatus directly skips the
     * emission.
     */
    fun setUploadFileStatus(uploadFileStatus: String) {
        this.uploadFileStatus = uploadFileStatus
        uploadFileStatusObservable.onNext(uploadFileStatus)
    }

    override fun equals(other: Any?): Boolean {
        // String?.equals with ignoreCase set treats two null keys as equal. Any object that is not
        // a JioBoardFile, including null, is unequal.
        val isSameKey = if (other is JioBoardFile) objectKey.equals(other.objectKey, true) else false
        return isSameKey
    }

    override fun hashCode(): Int {
        // Matches equals: keys equal ignoring case get the same hash, for example "a1B" and "A1b".
        // A null key hashes to 0.
        return ignoreCaseHash(objectKey)
    }

    /**
     * Declared after the constructors, but Kotlin runs property initialisers before any
     * constructor body, so the Parcel constructor's assignments to these fields are not
     * overwritten.
     */
    var mDuration: String? = null
    var mLastStreamDuration: String? = null

    /**
     * Java-style accessors alongside the Kotlin properties; each reads or writes the same backing
     * value the property exposes.
     */
    fun getmDuration(): String? {
        return mDuration
    }

    fun getmLastStreamDuration(): String? {
        return mLastStreamDuration
    }

    fun getmOtherAttrubute(): String? {
        return mOtherAttrubute
    }

    fun getmTimeStamp(): String? {
        return mTimeStamp
    }

    fun setmDuration(mDuration: String?) {
        this.mDuration = mDuration
    }

    fun setmLastStreamDuration(mLastStreamDuration: String?) {
        this.mLastStreamDuration = mLastStreamDuration
    }

    fun setmOtherAttrubute(mOtherAttrubute: String?) {
        this.mOtherAttrubute = mOtherAttrubute
    }

    fun setmTimeStamp(mTimeStamp: String?) {
        this.mTimeStamp = mTimeStamp
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<JioBoardFile> = object : Parcelable.Creator<JioBoardFile> {

            override fun createFromParcel(parcel: Parcel): JioBoardFile? {
                return JioBoardFile(parcel)
            }

            // Returns an array of nulls of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<JioBoardFile?> {
                return arrayOfNulls(size)
            }
        }
    }
}
