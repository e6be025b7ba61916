package com.vallelia.jio.jiosdk.autobackup.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the folder_backup table: the folder's full path (file_path), its name
 * (folder_path), whether its files are backed up (is_backup_allowed, 1 or 0) and the media type.
 */
public class BackupFolderConfig implements Parcelable {
    private String filePath;
    private String folderPath;
    private int backupStatus;
    private String mediaType;
    private int fileCount;

    public BackupFolderConfig(String filePath, String folderPath, int backupStatus, String mediaType) {
        this.filePath = filePath;
        this.folderPath = folderPath;
        this.backupStatus = backupStatus;
        this.mediaType = mediaType;
    }

    protected BackupFolderConfig(Parcel in) {
        filePath = in.readString();
        folderPath = in.readString();
        backupStatus = in.readInt();
        mediaType = in.readString();
        fileCount = in.readInt();
    }

    public String getFilePath() { return filePath; }

    public String getFolderPath() { return folderPath; }

    public String getFolderName() { return folderPath; }

    public String getMediaType() { return mediaType; }

    public int getBackupStatus() { return backupStatus; }

    public void setBackupStatus(int backupStatus) { this.backupStatus = backupStatus; }

    public int getBackupAllowed() { return backupStatus; }

    public int getFileCount() { return fileCount; }

    public void setFileCount(int fileCount) { this.fileCount = fileCount; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(folderPath);
        dest.writeInt(backupStatus);
        dest.writeString(mediaType);
        dest.writeInt(fileCount);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<BackupFolderConfig> CREATOR = new Creator<BackupFolderConfig>() {
        @Override
        public BackupFolderConfig createFromParcel(Parcel in) { return new BackupFolderConfig(in); }

        @Override
        public BackupFolderConfig[] newArray(int size) { return new BackupFolderConfig[size]; }
    };
}
