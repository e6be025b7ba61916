/*
 * Holds one item in the upload flow: a file or folder identified by a generated id, with its local
 * path, target parent key, dates, MIME data, progress and an UploadStatus. Instances are copied
 * between Android components through writeToParcel and the CREATOR, which rebuild the object field
 * by field in a fixed order. Equality and hashing use only the path and parent key, so a queue or
 * set treats two objects pointing at the same file and destination as one upload. Many IFile
 * members that concern server-side items return fixed values, and their setters store nothing.
 */
package com.meldalia.cloud.tej.client.frag.bean;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.meldalia.cloud.tej.client.model.FileType;
import com.meldalia.cloud.tej.common.Util;
import com.vallelia.jio.jiosdk.util.JioUtils;

import java.util.Set;
import java.util.UUID;

import unnamed.CalendarTime;

@SuppressLint("ParcelCreator")
public class UploadFile implements IFile {

    public FileType mFileType;
    public String mId;
    public String mFileName;
    public long mCreatedDate;
    public long mLastUpdatedDate;
    public long mFileCreatedDate;
    public String mMimeType;
    public String mMimeSubType;
    public String mPath;
    public String mUploadParentKey;
    public UploadStatus mStatus;
    public long mModifiedDate;
    /**
     * Starts at -1 and keeps that value until setErrorCode is called; it is not written to the
     * parcel.
     */
    public int mErrorCode = -1;
    public String mErrorMessage;
    public String mLatitude;
    public String mLongitude;
    public boolean mIsBoardFile;
    public int mIsPanaromic;
    public Long mFileSize;
    public int folderChildCount;
    public String mDeviceName;
    public int mUploadActionType;
    public Uri mThumbUri;

    public String getFileUploadTarget() {
        return mFileUploadTarget;
    }

    public void setFileUploadTarget(String mFileUploadTarget) {
        this.mFileUploadTarget = mFileUploadTarget;
    }

    public String mFileUploadTarget;

    public int getProgressPercent() {
        return mProgressPercent;
    }

    public void setProgressPercent(int mProgressPercent) {
        this.mProgressPercent = mProgressPercent;
    }

    /**
     * This field is package-private and not parceled, so progress restarts at 0 in any copy
     * rebuilt from a Parcel.
     */
    int mProgressPercent;

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean unread;

    public void setFileSize(Long fileSize) {
        this.mFileSize = fileSize;
    }

    public Long getFileSize() {
        return mFileSize;
    }

    /**
     * Returns null whatever is passed to setSubtitle, which stores nothing.
     */
    public String getSubtitle() {
        return null;
    }

    public void setSubtitle(String subtitle) {
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public void setId(String id) {
        mId = id;
    }

    @Override
    public FileType getFileMimeType() {
        return mFileType;
    }

    @Override
    public void setFileMimeType(FileType fileMimeType) {
        mFileType = fileMimeType;
    }


    @Override
    public Long getModifiedDate() {
        return mModifiedDate;
    }

    /**
     * The argument is unboxed into a primitive field, so passing null throws NullPointerException.
     */
    public void setModifiedDate(Long _modifieddate) {
        mModifiedDate = _modifieddate;
    }

    @Override
    public long getLastUpdateDate()
    {
        return mLastUpdatedDate;
    }
    /**
     * Sets the value that getLastUpdateDate and getUpdatedFormattedDate return; despite the name
     * it does not touch mModifiedDate.
     */
    public void setLastModifiedDate(long updatedDate)
    {
        this.mLastUpdatedDate=updatedDate;
    }
    @Override
    public String getTitle() {
        return mFileName;
    }

    @Override
    public void setTitle(String title) {
        mFileName = title;
    }

    @Override
    public void setParentKey(String parentKey) {
        mUploadParentKey = parentKey;
    }

    @Override
    public String getParentKey() {
        return mUploadParentKey;
    }

    @Override
    public String getPath() {
        return mPath;
    }

    @Override
    public void setPath(String path) {
        mPath = path;
    }



    @Override
    public int describeContents()
    {
        return 0;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side without the other shifts every later read and corrupts the object. This
     * constructor does not run the no-argument one, so mId comes from the parcel instead of a new
     * UUID. Fields that are never written, such as mStatus, mErrorMessage, location, the board and
     * auto-upload flags, progress and mThumbUri, keep their initial values: null, false or 0, and
     * -1 for mErrorCode.
     */
    protected UploadFile(Parcel in) {
        mId= in.readString();
        mUploadParentKey= in.readString();
        mFileName= in.readString();
        mModifiedDate = in.readLong();
        mLastUpdatedDate= in.readLong();
        // writeValue records a type tag before the value, so readValue must be used here rather
        // than a typed read, and it can restore null.
        mFileType = (FileType) in.readValue(FileType.class.getClassLoader());
        mCreatedDate= in.readLong();
        mFileCreatedDate= in.readLong();
        // Booleans travel as one byte, 1 for true and 0 for false; any non-zero byte reads back as
        // true.
        isFolder = in.readByte() != 0;
        mFileSize= in.readLong();
        mMimeType= in.readString();
        mMimeSubType= in.readString();
        mDeviceName= in.readString();
        mIsPanaromic= in.readInt();
        folderChildCount= in.readInt();
        imageTranscodeUrl= in.readString();
        isHeader = in.readByte() != 0;
        sectionManager = in.readInt();
        sectionFirstPosition = in.readInt();
        headerText= in.readString();
        mPath = in.readString();
        mObjectType= in.readString();
        mHerf= in.readString();
        mHrefImage= in.readString();
        mOwnerFullName= in.readString();
        mUploadActionType= in.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mId);
        parcel.writeString(mUploadParentKey);
        parcel.writeString(mFileName);
        parcel.writeLong(mModifiedDate);
        parcel.writeLong(mLastUpdatedDate);
        parcel.writeValue(mFileType);
        parcel.writeLong(mCreatedDate);
        parcel.writeLong(mFileCreatedDate);
        parcel.writeByte((byte) (isFolder ? 1 : 0));
        // writeLong unboxes mFileSize, so it must be non-null when the object is parceled; it is
        // read back as a primitive and boxed again.
        parcel.writeLong(mFileSize);
        parcel.writeString(mMimeType);
        parcel.writeString(mMimeSubType);
        parcel.writeString(mDeviceName);
        parcel.writeInt(mIsPanaromic);
        parcel.writeInt(folderChildCount);
        parcel.writeString(imageTranscodeUrl);
        parcel.writeByte((byte) (isHeader ? 1 : 0));
        parcel.writeInt(sectionManager);
        parcel.writeInt(sectionFirstPosition);
        parcel.writeString(headerText);
        parcel.writeString(mPath);
        parcel.writeString(mObjectType);
        parcel.writeString(mHerf);
        parcel.writeString(mHrefImage);
        parcel.writeString(mOwnerFullName);
        parcel.writeInt(mUploadActionType);
    }


    /**
     * Typed as IFile so callers holding the interface can unparcel without naming the class; every
     * instance it creates is an UploadFile.
     */
    public static final Parcelable.Creator<IFile> CREATOR = new Parcelable.Creator<IFile>() {
        @Override
        public IFile createFromParcel(Parcel in) {
            return new UploadFile(in);
        }

        @Override
        public IFile[] newArray(int size) {
            return new IFile[size];
        }
    };

    public UploadStatus getStatus() {
        return mStatus;
    }

    @Override
    public void setStatus(UploadStatus status) {
        mStatus = status;
    }

    public boolean isFolder;

    /**
     * @param isFolder true if the upload item is a folder, else false
     */
    public @Override
    void setFolder(final boolean isFolder) {
        this.isFolder = isFolder;
    }

    public @Override boolean isFolderObj() {
        return isFolder;
    }


    public long getCreatedDate() {
        return mCreatedDate;
    }

    public @Override void setCreatedDate(long createdDate) {
        mCreatedDate = createdDate;
    }

    /**
     * Passes the raw modified timestamp to JioUtils.setCalendarTime on each call; nothing is
     * cached in this object.
     */
    public @Override CalendarTime getModifiedFormattedDate() {
        return JioUtils.setCalendarTime(mModifiedDate);
    }

    public CalendarTime getCreatedFormattedDate() {
        return JioUtils.setCalendarTime(mCreatedDate);
    }

    public CalendarTime getUpdatedFormattedDate() {
        return JioUtils.setCalendarTime(mLastUpdatedDate);
    }

    public String getMimeType() {
        return mMimeType;
    }

    public @Override void setMimeType(String contentType) {
        mMimeType = contentType;
    }

    /**
     * Stores nothing; getUrl always returns an empty string.
     */
    @Override
    public void setUrl(String url) {


    }


    @Override
    public String getMimeSubType() {
        return mMimeSubType;
    }

    @Override
    public void setMimeSubType(String subType) {
        mMimeSubType = subType;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String mDeviceName) {
        this.mDeviceName = mDeviceName;
    }

    public @Override void setFolderChildCount(int folderChildCount)
    {
        this.folderChildCount = folderChildCount;
    }
    public int getFolderChildCount() {
        return folderChildCount;
    }

    public @Override void setImageTranscodeUrl( String url)
    {
        this.imageTranscodeUrl = url;
    }
    public String getImageTranscodeUrl()
    {
        return imageTranscodeUrl;
    }

    /**
     * The playback URL is not kept: the setter is empty and the getter returns null.
     */
    public @Override void setPlayBackUrl( String url) {    }

    public @Override String getPlayBackUrl() { return null;    }

    /**
     * Returns the object type field, the same value as getObjectType.
     */
    @Override
    public String getParentPathName(){ return mObjectType; }

    @Override
    public void setObjectType(String objectType){
        this.mObjectType = objectType;
    }

    public String getObjectType(){
        return mObjectType;
    }

    public String mObjectType;

    public void setSearchString(Set<String> searchString) {

    }

    @Override
    public Set<String> getSearchString() {
        return null;
    }

    public String getOwneruserId() {
        return null;
    }

    @Override
    public void setOwnerUserId(String userId) {

    }

    public String getOwnerProfileName() {
        return null;
    }

    public void setOwnerProfileName(String ownerProfileName) {

    }

    @Override
    public void setIsCurrUserOwner(boolean isCurrUserOwner) {

    }

    /**
     * Always reports the current user as owner; setIsCurrUserOwner and setOwnerUserId store
     * nothing.
     */
    @Override
    public boolean getIsCurrUserOwner() {
        return true;
    }

    @Override
    public String getParentObjectType() {
        return null;
    }

    @Override
    public void setParentObjectType(String parentObjectType) {

    }

    /**
     * Header and section fields are public and have no accessors; this class only copies them
     * through the parcel.
     */
    public boolean isHeader;

    public int sectionManager;
    public int sectionFirstPosition;
    public String headerText;


    public String mOwnerFullName,imageTranscodeUrl;

    public String mHrefImage;
    /**
     * mHerf holds the value set by setHref and returned by getHref; both href fields are parceled.
     */
    public String mHerf;

    public void setHref(String _ref)
    {
        mHerf = _ref;
    }


    public String getHref()
    {
        return mHerf;
    }

    public void setHrefImage(String src)
    {
        mHrefImage = src;
    }

    public String getHrefImagePath()
    {
        return mHrefImage;
    }


    public void setOwnerFullName(String ownerFullName) {
        mOwnerFullName = ownerFullName;
    }
    public String getOwnerFullName()
    {
        return mOwnerFullName;
    }

    public long getFileCreatedDate() {
        return mFileCreatedDate;
    }


    public void setFileCreatedDate(long date) {
        mFileCreatedDate = date;
    }

    /**
     * Not parceled, so a rebuilt copy reads false.
     */
    public boolean isFileForAutoUpload;

    public void setIsFileForAutoUpload(boolean isFileForAutoUpload) {
        this.isFileForAutoUpload = isFileForAutoUpload;
    }

    public boolean getIsFileForAutoUpload() {
        return isFileForAutoUpload;
    }

    @Override
    public String getUrl() {
        return "";
    }

    /**
     * Two uploads are equal when path and parent key match, even if their ids differ; for example
     * two objects with path /a.jpg and parent key K are equal though each constructor made its own
     * UUID. mPath and mUploadParentKey are called with equals, so both must be non-null on this
     * object before comparing, and any other case falls back to Object identity via super.equals.
     */
    @Override
    public boolean equals(Object o) {

        if (o != null && o instanceof UploadFile) {

            if (this == o) return true;

            UploadFile uploadFile = (UploadFile) o;

            if (mPath.equals(uploadFile.getPath()) && mUploadParentKey.equals(uploadFile.getParentKey()))
                return true;
        }
        return super.equals(o);
    }

    /**
     * Hashes the same two fields that equals compares, so equal uploads land in the same hash
     * bucket; Objects.hash accepts nulls.
     */
    @Override
    public int hashCode() {
        return java.util.Objects.hash(mPath, mUploadParentKey);
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorCode(int mErrorCode) {
        this.mErrorCode = mErrorCode;
    }

    public void setErrorMessage(String mErrorMessage) {
        this.mErrorMessage = mErrorMessage;
    }



    /**
     * The states an upload can be in. Status is not parceled, so a copy rebuilt from a Parcel has
     * a null status.
     */
    public enum UploadStatus {
        QUEUED,
        PROGRESS,
        CANCELLED,
        ERROR,
        COMPLETE,
        PAUSED,
        RESUME,
        STARTED,
        QUOTA_FULL
    }

    @Override
    public CalendarTime getFileCreatedFormattedDate()
    {
        return JioUtils.setCalendarTime(mFileCreatedDate);
    }

    @Override
    public String getLatitude() {
        return mLatitude;
    }

    @Override
    public String getLongitude() {
        return mLongitude;
    }

    @Override
    public void setLatitude(String latitude) {
        mLatitude=latitude;
    }

    @Override
    public void setLongitude(String longitude) {
        mLongitude = longitude;
    }

    public void setIsBoard(boolean isBoard) {
        mIsBoardFile = isBoard;
    }

    @Override
    public boolean getIsBoard() {
        return mIsBoardFile;
    }

    public void setIsPanaromic(int _isPanaromic) {mIsPanaromic = _isPanaromic;}

    @Override
    public int getIsPanaromic() {
        return mIsPanaromic;
    }

    /**
     * Always returns an empty string, while getDownloadCookie returns null.
     */
    @Override
    public String getSharedCode()
    {
        return "";
    }

    @Override
    public String getDownloadCookie() {
        return null;
    }

    public void setUploadActionType(int mUploadActionType) {
        this.mUploadActionType = mUploadActionType;
    }

    public int getUploadActionType() {
        return mUploadActionType;
    }

    /**
     * Assigns a random UUID string as the id, so each new upload starts with its own id unless
     * setId replaces it.
     */
    public UploadFile()
    {
        mId = UUID.randomUUID().toString();
    }
}
