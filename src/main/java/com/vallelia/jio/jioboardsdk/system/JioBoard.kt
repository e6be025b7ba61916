/*
 * Holds one board's cached metadata, counters and child collections, and pushes changes to
 * observers through RxJava PublishSubjects. populateFromCursor fills the fields from one database
 * row. The name, members-count and description go through their setters, so subscribers are told
 * of them; most other fields are written directly and emit nothing. A PublishSubject only reaches
 * subscribers attached when it emits, so a late subscriber should read the matching getter first.
 * Members, comments and files are held in keyed ObservableRxList collections, and two instances
 * count as the same board when their keys match without regard to case.
 */
package com.vallelia.jio.jioboardsdk.system

import android.database.Cursor
import android.text.TextUtils

import com.vallelia.jio.jiosdk.rx.ObservableRxList
import com.vallelia.jio.jiosdk.rx.BoardServiceLocator

import io.reactivex.subjects.PublishSubject

class JioBoard : BoardServiceLocator<String>() {

    var isCreateCacheCalled = false

    /**
     * Set by populateFromCursor from the shared_album column: any value above zero makes it true,
     * and zero or less makes it false.
     */
    var isShareAlbum = false

    private var mBoardKey: String? = null

    /**
     * Starts as an empty string rather than null, so setBoardName can keep the current value when
     * it is handed null.
     */
    private var mBoardName: String = ""

    private var mBoardDescription: String = ""

    private var mCoverPicUrl: String? = null

    private var mBoardEndDate: Long? = null

    private var mMembersCount = 0

    private var mFilesCount = 0

    private var mCreatedDate: Long? = null
    private var mLastUpdatedDate: Long? = null

    private var mBoardType: BoardType? = null
    private var mBoardStartDate: Long? = null

    /**
     * Counts the files in the last list given to setFilesCount(List) that have a non-empty upload
     * status. Only that method and decrementUploadingCount change it.
     */
    var uploadingCount = 0
        private set

    private var mCreatedBy: String? = null

    private var mHrefCount = 0
    private var mAudioCount = 0
    private var mVideoCount = 0

    private var mImageCount = 0

    private var mCommentsCount = 0

    var jioBoardInviter: JioBoardInviter? = null

    private var mLastUpdatedBy: String? = null

    /**
     * Read from the fileCount column, which is a different column from the filesCount column that
     * feeds mFilesCount.
     */
    private var mNewCountForFile = 0

    private var mBoardOwnerInfo: JioBoardAndFileOwner? = null
    private var mBoardOwnerRelation: BoardOwnerRelation? = null

    private var mBoardStatus: BoardStatus? = null

    /**
     * Only setPublicBoard and populateFromCursor write this. The cursor path can only turn it on,
     * never off.
     */
    private var publicBoard = false

    private var mBoardDetailLastSyncTime: Long = 0

    private var mLastModifiedDate: Long? = null

    private var mCoverPicObjectKey: String? = null

    private var mTotalFileSize: Long = 0

    /**
     * The getter returns this same instance on every call, so every caller and subscriber shares
     * one collection.
     */
    private val _memberColl = ObservableRxList<String, JioBoardMember>()

    fun getMemberColl() : ObservableRxList<String, JioBoardMember> {
        return _memberColl
    }

    //comment observable
    private val _commentColl = ObservableRxList<String, JioBoardComment>()

    fun getCommentColl() : ObservableRxList<String, JioBoardComment> {
        return _commentColl
    }

    private val _fileList = ObservableRxList<String, JioBoardFile>()
    fun getFileList() : ObservableRxList<String, JioBoardFile> {
        return _fileList
    }

    /**
     * Reachable both as this property and through getUnSentText and setUnSentText; all three use
     * the same field.
     */
    var mUnsentText: String? = null

    /**
     * PublishSubject does not replay: a subscriber only gets the names set after it subscribed.
     */
    val boardNameObservable: PublishSubject<String> = PublishSubject.create()

    val membersCountObservable: PublishSubject<Int> = PublishSubject.create()

    private val commentStatusObservable: PublishSubject<CommentStatus> = PublishSubject.create()

    val commentCountObservable: PublishSubject<Int> = PublishSubject.create()

    private val mBoardDescriptionObservable: PublishSubject<String> = PublishSubject.create()

    val filesCountObservable: PublishSubject<Int> = PublishSubject.create()

    val coverPicObservable: PublishSubject<String> = PublishSubject.create()

    /** Emits REMOVED when the board leaves the board cache, so open board screens can close. */
    val statusObservable: PublishSubject<Status> = PublishSubject.create()

    enum class Status { REMOVED }

    /**
     * toString returns the short code used in the boardType column rather than the constant name;
     * fromString maps a code back to a constant.
     */
    enum class BoardType private constructor(private val s: String) {
        PRIVATE("P"),
        PUBLIC("E"),
        SHARED("S"),
        SUGGESTED("Su");

        override fun toString(): String {
            return s
        }

        companion object {

            /**
             * Compares against each code without regard to case. For example, "su" gives SUGGESTED
             * and "E" gives PUBLIC, while null or an unknown code gives null.
             */
            fun fromString(text: String?): BoardType? {
                for (b in BoardType.values()) {
                    if (b.toString().equals(text, ignoreCase = true)) {
                        return b
                    }
                }
                return null
            }
        }
    }

    enum class BoardStatus private constructor(private val s: String) {
        ACTIVE("A"),
        INACTIVE("I"),
        DELETED("D");

        override fun toString(): String {
            return s
        }

        companion object {

            /**
             * Works like BoardType.fromString: "a" gives ACTIVE, and null or an unmatched code
             * gives null.
             */
            fun fromString(text: String?): BoardStatus? {
                for (b in BoardStatus.values()) {
                    if (b.toString().equals(text, ignoreCase = true)) {
                        return b
                    }
                }
                return null
            }
        }
    }

    /**
     * Has no fromString. populateFromCursor compares the memberType column against
     * VIEWER.toString(), which is "V".
     */
    enum class BoardOwnerRelation private constructor(private val s: String) {
        OWNER("O"),
        CONTRIBUTOR("C"),
        VIEWER("V");

        override fun toString(): String {
            return s
        }
    }

    enum class CommentStatus {
        COMPLETE,
        INCOMPLETE
    }

    /**
     * Compares board keys without regard to case, so "AB1" and "ab1" are equal. Two boards whose
     * keys are both null also compare equal, because Kotlin's nullable String.equals treats two
     * nulls as equal.
     */
    override fun equals(obj: Any?): Boolean {
        if (obj is JioBoard) {
            return getBoardKey().equals(obj.getBoardKey(), ignoreCase = true)
        }
        return false
    }

    /**
     * Must return the same value for keys that differ only in case, since equals treats such keys
     * as equal.
     */
    override fun hashCode(): Int {
        return ignoreCaseHash(getBoardKey())
    }

    /**
     * Increments the field first and then passes the new value on, so a count of 3 becomes 4 and 4
     * is emitted on filesCountObservable.
     */
    fun incrementFileCount() {
        setFilesCount(++mFilesCount)
    }

    fun getBoardDescription(): String {
        return mBoardDescription
    }

    /**
     * Emits only when the text actually changes, so setting the same description twice is silent.
     */
    fun setBoardDescription(mBoardDescription: String) {
        if (this.mBoardDescription != mBoardDescription) {
            this.mBoardDescription = mBoardDescription
            mBoardDescriptionObservable.onNext(mBoardDescription)
        }
    }

    fun getBoardName(): String {
        return mBoardName
    }

    /**
     * A null name fails the inequality check against the non-null current name. The stored name is
     * then left unchanged, but it is still emitted again.
     */
    fun setBoardName(boardName: String?) {
        if (this.mBoardName != boardName) {
            if (boardName != null)
                this.mBoardName = boardName
            boardNameObservable.onNext(this.mBoardName)
        }
    }

    fun getCommentsCount(): Int {
        return mCommentsCount
    }

    /**
     * Unlike the name and description setters, this one emits even when the value is unchanged.
     */
    fun setCommentsCount(commentsCount: Int) {
        this.mCommentsCount = commentsCount
        commentCountObservable.onNext(commentsCount)
    }

    fun getCoverPicUrl(): String? {
        return mCoverPicUrl
    }

    /**
     * Stores the URL and then emits it; the parameter is non-null, so the !! on the emit line
     * cannot fail.
     */
    fun setCoverPicUrl(coverPicUrl: String) {
        if (mCoverPicUrl !== coverPicUrl) {
            mCoverPicUrl = coverPicUrl
            coverPicObservable.onNext(mCoverPicUrl!!)
        }
    }

    /**
     * Recounts uploadingCount from the list and stores only the settled files. For example, with 5
     * files of which 2 have an upload status and mFilesCount at 4, the check 4 - 2 >= 0 passes, so
     * mFilesCount becomes 5 - 2 = 3 and 3 is emitted.
     */
    fun setFilesCount(fileList: List<JioBoardFile>) {
        uploadingCount = 0
        for (file in fileList) {
            if (!file.uploadFileStatus.isNullOrEmpty()) {
                uploadingCount++
            }
        }
        // The check uses the previous mFilesCount. If that count is smaller than the new
        // uploadingCount, nothing is stored or emitted, but uploadingCount still keeps the new
        // value.
        if (mFilesCount - uploadingCount >= 0) {
            mFilesCount = fileList.size - uploadingCount
            filesCountObservable.onNext(mFilesCount)
        }
    }

    /**
     * Stores and emits unconditionally; incrementFileCount relies on it to notify subscribers.
     */
    fun setFilesCount(filesCount: Int) {
        this.mFilesCount = filesCount
        filesCountObservable.onNext(filesCount)
    }

    /**
     * Stops at zero, and neither changes mFilesCount nor emits anything.
     */
    fun decrementUploadingCount() {
        if (uploadingCount > 0) {
            uploadingCount--
        }
    }

    fun getFilesCount(): Int {
        return mFilesCount
    }

    fun getAudioCount(): Int {
        return mAudioCount
    }

    fun setAudioCount(audioCount: Int) {
        this.mAudioCount = audioCount
    }
    fun getBoardDetailLastSyncTime(): Long {
        return mBoardDetailLastSyncTime
    }

    fun setBoardDetailLastSyncTime(mBoardDetailLastSyncTime: Long) {
        this.mBoardDetailLastSyncTime = mBoardDetailLastSyncTime
    }

    fun getBoardEndDate(): Long? {
        return mBoardEndDate
    }

    fun setBoardEndDate(endDate: Long?) {
        this.mBoardEndDate = endDate
    }

    fun getBoardStatus(): BoardStatus? {
        return mBoardStatus
    }

    fun setBoardStatus(boardStatus: BoardStatus?) {
        this.mBoardStatus = boardStatus
    }

    fun getMembersCount(): Int {
        return mMembersCount
    }

    fun setMembersCount(membersCount: Int) {
        this.mMembersCount = membersCount
        membersCountObservable.onNext(membersCount)
    }

    fun getNewCountForFile(): Int {
        return mNewCountForFile
    }

    fun setNewCountForFile(newCountForFile: Int) {
        this.mNewCountForFile = newCountForFile
    }

    fun getBoardOwnerInfo(): JioBoardAndFileOwner? {
        return mBoardOwnerInfo
    }

    fun setBoardOwnerInfo(boardOwnerInfo: JioBoardAndFileOwner?) {
        this.mBoardOwnerInfo = boardOwnerInfo
    }

    fun getBoardOwnerRelation(): BoardOwnerRelation? {
        return mBoardOwnerRelation
    }

    fun setBoardOwnerRelation(boardOwnerRelation: BoardOwnerRelation?) {
        this.mBoardOwnerRelation = boardOwnerRelation
    }

    fun getCoverPicObjectKey(): String? {
        return mCoverPicObjectKey
    }

    fun setCoverPicObjectKey(coverPicObjectKey: String?) {
        this.mCoverPicObjectKey = coverPicObjectKey
    }

    fun getTotalFileSize(): Long {
        return mTotalFileSize
    }

    fun setTotalFileSize(totalFileSize: Long) {
        this.mTotalFileSize = totalFileSize
    }

    /**
     * getKey/setKey and getBoardKey/setBoardKey read and write the same mBoardKey field.
     */
    override fun getKey(): String? {
        return mBoardKey
    }

    override fun setKey(key: String?) {
        mBoardKey = key
    }

    fun getImageCount(): Int {
        return mImageCount
    }

    fun setImageCount(imageCount: Int) {
        this.mImageCount = imageCount
    }

    fun getVideoCount(): Int {
        return mVideoCount
    }

    fun setVideoCount(videoCount: Int) {
        this.mVideoCount = videoCount
    }

    fun getHrefCount(): Int {
        return mHrefCount
    }

    fun setHrefCount(hrefCount: Int) {
        this.mHrefCount = hrefCount
    }

    fun getCreatedDate(): Long? {
        return mCreatedDate
    }

    fun setCreatedDate(createdDate: Long?) {
        this.mCreatedDate = createdDate
    }

    fun getLastModifiedDate(): Long? {
        return mLastModifiedDate
    }

    fun setLastModifiedDate(modifiedDate: Long?) {
        this.mLastModifiedDate = modifiedDate
    }

    fun getBoardKey(): String? {
        return mBoardKey
    }

    fun setBoardKey(boardKey: String?) {
        this.mBoardKey = boardKey
    }

    fun getCreatedBy(): String? {
        return mCreatedBy
    }

    fun setCreatedBy(createdBy: String?) {
        this.mCreatedBy = createdBy
    }

    fun getLastUpdatedBy(): String? {
        return mLastUpdatedBy
    }

    fun setLastUpdatedBy(lastUpdatedBy: String?) {
        this.mLastUpdatedBy = lastUpdatedBy
    }

    fun getBoardType(): BoardType? {
        return mBoardType
    }

    fun setBoardType(boardType: BoardType?) {
        this.mBoardType = boardType
    }

    fun getBoardStartDate(): Long? {
        return mBoardStartDate
    }

    fun setBoardStartDate(boardStartDate: Long?) {
        this.mBoardStartDate = boardStartDate
    }

    fun getLastUpdatedDate(): Long? {
        return mLastUpdatedDate
    }

    fun setLastUpdatedDate(lastUpdatedDate: Long?) {
        this.mLastUpdatedDate = lastUpdatedDate
    }

    fun getUnSentText(): String? {
        return mUnsentText
    }

    fun setUnSentText(unsentText: String?){
        this.mUnsentText = unsentText
    }

    fun isPublicBoard(): Boolean {
        return publicBoard
    }

    fun setPublicBoard(publicBoard: Boolean) {
        this.publicBoard = publicBoard
    }

    /**
     * The cursor must already be on a row. Every column read through getColumnIndexOrThrow must
     * exist, otherwise Android throws IllegalArgumentException; only the memberFirstName and
     * memberType groups are optional.
     */
    fun populateFromCursor(cursor: Cursor) {
        mBoardKey = cursor.getString(cursor.getColumnIndexOrThrow("boardKey"))
        // Goes through the setter, so subscribers of boardNameObservable see the loaded name if it
        // differs from the current one.
        setBoardName(cursor.getString(cursor.getColumnIndexOrThrow("boardName")))
        mCreatedDate = cursor.getLong(cursor.getColumnIndexOrThrow("createdDate"))
        mLastUpdatedDate = cursor.getLong(cursor.getColumnIndexOrThrow("lastUpdatedDate"))
        mLastModifiedDate = cursor.getLong(cursor.getColumnIndexOrThrow("lastModifiedDate"))
        mCreatedBy = cursor.getString(cursor.getColumnIndexOrThrow("createdBy"))
        mLastUpdatedBy = cursor.getString(cursor.getColumnIndexOrThrow("lastUpdatedBy"))
        mBoardType = BoardType.fromString(cursor.getString(cursor.getColumnIndexOrThrow("boardType")))
        // Goes through the setter, so membersCountObservable emits the loaded value.
        setMembersCount(cursor.getInt(cursor.getColumnIndexOrThrow("membersCount")))
        // The file, comment and media counts and the cover URL are assigned directly, so their
        // observables do not emit during a load.
        mFilesCount = cursor.getInt(cursor.getColumnIndexOrThrow("filesCount"))
        mHrefCount = cursor.getInt(cursor.getColumnIndexOrThrow("hrefCount"))
        mAudioCount = cursor.getInt(cursor.getColumnIndexOrThrow("audioCount"))
        mVideoCount = cursor.getInt(cursor.getColumnIndexOrThrow("videoCount"))
        mImageCount = cursor.getInt(cursor.getColumnIndexOrThrow("imageCount"))
        mCommentsCount = cursor.getInt(cursor.getColumnIndexOrThrow("commentsCount"))
        mTotalFileSize = cursor.getLong(cursor.getColumnIndexOrThrow("filesSize"))
        mCoverPicUrl = cursor.getString(cursor.getColumnIndexOrThrow("coverPicUrl"))
        mBoardStatus = BoardStatus.fromString(cursor.getString(cursor.getColumnIndexOrThrow("status")))
        mBoardStartDate = cursor.getLong(cursor.getColumnIndexOrThrow("boardStartTime"))
        mBoardEndDate = cursor.getLong(cursor.getColumnIndexOrThrow("boardEndTime"))
        mNewCountForFile = cursor.getInt(cursor.getColumnIndexOrThrow("fileCount"))
        mBoardDetailLastSyncTime = cursor.getLong(cursor.getColumnIndexOrThrow("detailSyncTime"))
        // A null description is turned into an empty string because the setter takes a non-null
        // String.
        setBoardDescription(cursor.getString(cursor.getColumnIndexOrThrow("boardDescription")) ?: "")
        setCoverPicObjectKey(cursor.getString(cursor.getColumnIndexOrThrow("coverPicObjectKey")))
        //populate owner info
        if (mBoardOwnerInfo == null) {
            mBoardOwnerInfo = JioBoardAndFileOwner()
        }
        mBoardOwnerInfo!!.ownerUserId = cursor.getString(cursor.getColumnIndexOrThrow("ownerId"))
        // When memberFirstName is present, memberLastName and memberProfilePic must also be
        // present. When it is absent, the owner's name and picture keep whatever values they had
        // before.
        if (cursor.getColumnIndex("memberFirstName") != -1) {
            mBoardOwnerInfo!!.firstName = cursor.getString(cursor.getColumnIndexOrThrow("memberFirstName"))
            mBoardOwnerInfo!!.ownerLastName = cursor.getString(cursor.getColumnIndexOrThrow("memberLastName"))
            mBoardOwnerInfo!!.ownerProfilePic = cursor.getString(cursor.getColumnIndexOrThrow("memberProfilePic"))
        }

        if (cursor.getColumnIndex("memberType") != -1) {
            val memberType = cursor.getString(cursor.getColumnIndexOrThrow("memberType"))
            // Marks the board public only when its type code is "E" and the member type is "V" in
            // any case. mBoardType was set a few lines above, so it has to be read before this
            // check.
            if (mBoardType === BoardType.PUBLIC && !TextUtils.isEmpty(memberType) && memberType.equals(BoardOwnerRelation.VIEWER.toString(), ignoreCase = true)) {
                publicBoard = true
            }
        }
        val shareAlbum: Int = cursor.getInt(cursor.getColumnIndexOrThrow("shared_album"))
        isShareAlbum = shareAlbum > 0
    }

    /**
     * Exposes the private subject. Nothing in this class emits on it.
     */
    fun getCommentStatusObservable(): PublishSubject<CommentStatus> {
        return commentStatusObservable
    }
}
