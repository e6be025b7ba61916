/*
 * Holds a replaceable list of UploadFile entries given at construction.
 */
package unnamed

import com.vallelia.jio.jiosdk.UploadFile

class UploadQueue(uploadQueue: List<UploadFile>) {
    var uploadFiles = uploadQueue

}
