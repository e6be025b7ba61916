/*
 * Holds one upload's id and status with plain accessors, and names the states an upload can pass
 * through. The file-selected, progress and error hooks have empty bodies here, and a subclass may
 * override them.
 */
package com.vallelia.jio.jiosdk.upload;

import com.vallelia.jio.jiosdk.system.JioFile;

public class JioUploadQueue {
    /**
     * A boxed Long, so it reads as null until setUploadId is called.
     */
    public Long uploadId;
    public UploadStatus status;

    public Long getUploadId() {
        return uploadId;
    }

    public UploadStatus getStatus() {
        return status;
    }

    public void setUploadId(Long uploadId) {
        this.uploadId = uploadId;
    }

    public void setStatus(UploadStatus status) {
        this.status = status;
    }

    public enum UploadStatus {
        QUEUED, PROGRESS, CANCELLED, ERROR, COMPLETE, PAUSED, RESUME
    }

    public void onFileSelected(JioFile jioFile) {

    }

    public void onProgress(long progress) {

    }

    public void onError(String message) {

    }
}
