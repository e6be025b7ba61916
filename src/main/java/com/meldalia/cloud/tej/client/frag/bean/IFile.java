/*
 * Defines the file item that the client's lists and upload code read and write: identity, path and
 * parent key, title, several timestamps, MIME type and subtype, upload status, location, owner and
 * folder data. Because it extends Parcelable, each implementation must also write itself to a
 * Parcel and supply a creator that reads it back. Raw timestamps are exposed as long or Long, and
 * paired getters return them as CalendarTime for display.
 */
package com.meldalia.cloud.tej.client.frag.bean;

import android.os.Parcelable;

import com.meldalia.cloud.tej.client.model.FileType;

import java.util.Set;

import unnamed.CalendarTime;

public interface IFile extends Parcelable
{
    void setUnread(boolean unread);
    boolean isUnread();

    String getSubtitle();

    void setId(String id);
    String getId();

    void setFolder(boolean isFolder);
    boolean isFolderObj();

    void setPath(String path);
    String getPath();

    void setTitle(String title);
    String getTitle();

    FileType getFileMimeType();
    void setFileMimeType(FileType fileMimeType);
    void setCreatedDate(long date);
    long getCreatedDate();
    CalendarTime getModifiedFormattedDate();
    void setFileCreatedDate(long date);
    long getFileCreatedDate();

    long getLastUpdateDate();

    void setMimeType(String type);
    String getMimeType();

    void setMimeSubType(String type);
    String getMimeSubType();

    String getObjectType();

    /**
     * Upload state uses the enum nested in UploadFile, so every implementation depends on that
     * class.
     */
    void setStatus(UploadFile.UploadStatus status);
    UploadFile.UploadStatus getStatus();

    void setUrl(String url);
    String getUrl();

    void setParentKey(String parentKey);
    String getParentKey();

    String getParentPathName();

    String getDeviceName();

    void setImageTranscodeUrl(String url);
    String getImageTranscodeUrl();

    // Video playback url
    void setPlayBackUrl(String url);
    String getPlayBackUrl();

    void setFolderChildCount(int count);
    int getFolderChildCount();

    Set<String> getSearchString();
    void setParentObjectType(String objectType);
    String getParentObjectType();

    void setOwnerUserId(String userId);
    boolean getIsCurrUserOwner();
    void setIsCurrUserOwner(boolean isCurrUserOwner);
    void setObjectType(String objectType);

    void setOwnerFullName(String ownerFullName);
    String getOwnerFullName();
    CalendarTime getFileCreatedFormattedDate();

    String getLatitude();

    String getLongitude();

    void setLatitude(String latitude);

    void setLongitude(String longitude);

    boolean getIsBoard();

    void setIsBoard(boolean isBoard);
    /**
     * The panoramic flag is an int, not a boolean; its values are left to the implementation.
     */
    int getIsPanaromic();

    void setFileSize(Long fsize);
    Long getFileSize();


    String getSharedCode();
    /**
     * Modified date is boxed as Long, while the created and file-created dates use primitive long.
     */
    Long getModifiedDate();
    void setModifiedDate(Long modifiedDate);

    String getDownloadCookie();
}
