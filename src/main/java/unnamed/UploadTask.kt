/*
 * Assembles an UploadFile from the given path, title, parent key and status, and adds a size and a
 * flag from the JioFile when one is given. It then wraps the file in an UploadFileHolder, exposed
 * as fileState together with that JioFile, and records the exception's status code and display
 * error on the file.
 */
package unnamed

import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.JioUtils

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
        uploadFile!!.path = filePath
        uploadFile?.title = fileName
        uploadFile?.parentKey = parentFolderID
        uploadFile?.status = status
        JioUtils.getFileMimeType(uploadFile)

        // Without a JioFile, fileSize and isScanDocument keep UploadFile's defaults.
        if (fileObject != null) {
            uploadFile?.fileSize = fileObject.fileSize
            uploadFile?.isScanDocument = fileObject.isTrashed
        }
        fileState = UploadFileHolder(uploadFile!!)
        fileState!!.jioFile = fileObject

        if (exception != null) {
            uploadFile?.errorCode = exception.statusCode
            uploadFile?.errorMessage = exception.displayError
        }
    }

    val exception: JioTejException? = exception
}
