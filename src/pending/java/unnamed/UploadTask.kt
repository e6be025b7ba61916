package unnamed

import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.JioUtils

/**
 * Fields are copied into a fresh UploadFile. Size is set only when a fileObject is given, error
 * fields only when an exception is given.
 */
class UploadTask(
    filePath: String?,
    parentFolderID: String?,
    status: TransferStatus?,
    fileObject: JioFile?,
    exception: JioTejException?,
    fileName: String?
) {

    private var uploadFile: UploadFile? = null
    var fileState: UploadFileHolder? = null

    init {
        uploadFile = UploadFile()
        uploadFile!!.setPath(filePath)
        uploadFile?.setTitle(fileName)
        uploadFile?.setParentKey(parentFolderID)
        uploadFile?.setStatus(status)
        JioUtils.getFileMimeType(uploadFile)

        if (fileObject != null) {
            uploadFile?.setFileSize(fileObject.fileSize)
            uploadFile?.isScanDocument = fileObject.trashed
        }
        fileState = UploadFileHolder(uploadFile!!)
        fileState!!.setJioFile(fileObject)

        if (exception != null) {
            uploadFile?.setErrorCode(exception.statusCode)
            uploadFile?.setErrorMessage(exception.displayError)
        }
    }

    /**
     * Declared after init, so it is assigned after the init block runs.
     */
    val exception: JioTejException? = exception
}
