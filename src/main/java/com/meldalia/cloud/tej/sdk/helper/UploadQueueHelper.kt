/*
 * Receives the upload queue from the SDK and turns each entry into an UploadFile with its path,
 * size, type, progress, flags and mapped transfer status. It then hands the whole list as one
 * UploadQueue to the SdkWrapper's fileHelper. The Parcelable members write and read nothing, so an
 * instance rebuilt from a parcel carries no state.
 */
package com.meldalia.cloud.tej.sdk.helper

import android.os.Parcel
import android.os.Parcelable
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.system.SdkEvents
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import unnamed.TransferStatus
import unnamed.UploadQueue

class UploadQueueHelper : ISdkEventInterface.UploadQueueRequestCallbackListener {
    /**
     * Used only by CREATOR; the parcel is not read.
     */
    private constructor(`in`: Parcel) {
    }

    override fun onUploadQueueResponse(
        uploadQueueInfo: ArrayList<out ISdkEventInterface.UploadItemInfo?>,
    ) {
        // One UploadFile is built for every entry, including a null entry, whose fields stay null
        // and whose status becomes QUEUED.
        val files: MutableList<UploadFile> = ArrayList<UploadFile>()
        for (i in uploadQueueInfo.indices) {
            val file: UploadFile = UploadFile()
            file.path = uploadQueueInfo[i]?.absolutePath
            file.parentKey = uploadQueueInfo[i]?.parentKey
            file.fileSize = uploadQueueInfo[i]?.fileSize
            file.objectType = uploadQueueInfo[i]?.objectType
            var progress: Long = 0
            // Progress is computed only when fileSize is positive, which avoids division by zero;
            // integer division truncates, e.g. 1000 of 3000 bytes gives 100000 / 3000 = 33.
            // Otherwise progressPercent is left unset.
            if (uploadQueueInfo[i]?.fileSize != null && (uploadQueueInfo[i]
                    ?.fileSize ?: 0L) > 0
            ) {
                progress = (((uploadQueueInfo[i]?.bytesCurrent ?: 0L) * 100) / (uploadQueueInfo[i]
                    ?.fileSize ?: 0L))
                file.progressPercent = progress.toInt()
            }
            file.title = uploadQueueInfo[i]?.fileName
            if (uploadQueueInfo[i] != null) {
                file.setIsBoard(uploadQueueInfo[i]!!.isBoardFile)
            }
            if (uploadQueueInfo[i] != null) {
                file.isScanDocument = uploadQueueInfo[i]!!.isScanDoc
            }
            if (uploadQueueInfo[i] != null) {
                // Maps each SDK upload event to the matching TransferStatus; any other event
                // becomes QUEUED.
                when (uploadQueueInfo[i]!!.status) {
                    SdkEvents.EventCategory.FILE_UPLOAD_ERROR -> file.status = TransferStatus.ERROR
                    SdkEvents.EventCategory.FILE_UPLOAD_PAUSED -> file.status = TransferStatus.PAUSED
                    SdkEvents.EventCategory.FILE_UPLOAD_PROGRESS -> file.status = TransferStatus.PROGRESS
                    SdkEvents.EventCategory.FILE_UPLOAD_QUEUED -> file.status = TransferStatus.QUEUED
                    SdkEvents.EventCategory.FILE_UPLOAD_RESUME -> file.status = TransferStatus.RESUME
                    SdkEvents.EventCategory.FILE_UPLOAD_CANCELLED -> file.status = TransferStatus.CANCELLED
                    SdkEvents.EventCategory.FILE_UPLOAD_COMPLETE -> file.status = TransferStatus.COMPLETE
                    else -> file.status = TransferStatus.QUEUED
                }
            } else {
                file.status = TransferStatus.QUEUED
            }
            Util.getFileMimeType(file)
            files.add(file)
        }
        // The list is delivered in one call; if the SdkWrapper instance or its fileHelper is null,
        // the result is dropped.
        SdkWrapper.getInstance()?.fileHelper?.onUploadQueueGetResponse(UploadQueue(files))
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes nothing, so a parcel round trip yields a fresh empty instance.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    constructor() {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UploadQueueHelper> =
            object : Parcelable.Creator<UploadQueueHelper> {
                override fun createFromParcel(`in`: Parcel): UploadQueueHelper? {
                    return UploadQueueHelper(`in`)
                }

                // Android's Parcelable contract expects an array of the requested size filled with
                // nulls.
                override fun newArray(size: Int): Array<UploadQueueHelper?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
