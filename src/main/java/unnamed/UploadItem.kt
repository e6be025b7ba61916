package unnamed

import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.JioFile
import com.meldalia.cloud.tej.common.Util

/**
 * this class holds the upload file and transfer object for particular file.
 *
 */
class UploadItem {
    /**
     * The file and status holder are assigned only in the constructor, because their setters are
     * private.
     */
    var uploadFile: UploadFile
        private set
    var uploadStatusHolder: UploadState? = null
        private set
    val exception: JioTejException?
    val request: ApiRequest

    /**
     * Constructor for creating upload file object
     *
     * @param uploadFilePath      - file path
     * @param parentKey           - parent key,
     * @param uploadStatus        - transfer status
     * @param jioFile             - file object
     * @param error               - error in counter case
     * @param apiRequest          - Exact JPC api request
     * @param title               - file name
     */
    constructor(
        uploadFilePath: String?,
        parentKey: String?,
        uploadStatus: TransferStatus?,
        jioFile: JioFile?,
        error: JioTejException?,
        apiRequest: ApiRequest,
        title: String?
    ) {
        uploadFile = UploadFile()
        uploadFile = UploadFile()
        uploadFile!!.path = uploadFilePath
        uploadFile!!.title = title
        uploadFile!!.parentKey = parentKey
        uploadFile!!.status = uploadStatus
        Util.getFileMimeType(uploadFile!!)
        // Size and scan flag are copied only when a JioFile is given; otherwise they keep
        // UploadFile's defaults.
        if (jioFile != null) {
            uploadFile!!.fileSize = jioFile.fileSize
            uploadFile!!.isScanDocument = jioFile.isScanDocument
        }
        // The holder is built after the file fields are filled and receives the JioFile, which may
        // be null.
        uploadStatusHolder = UploadState(uploadFile)
        uploadStatusHolder!!.file = jioFile
        // Error code and message reach the file only when an error is passed; the exception itself
        // is kept either way.
        if (error != null) {
            uploadFile!!.errorCode = error.statusCode
            uploadFile!!.errorMessage = error.displayError
        }
        exception = error
        request = apiRequest
    }
}
