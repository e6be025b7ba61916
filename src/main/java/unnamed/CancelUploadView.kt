/*
 * Contract for a view supplying cancel-upload alert text and file count, and applying upload
 * control actions.
 */
package unnamed

import com.galsavik.coresdk.subsystems.persistence.implementation.UploadOperationActionType

interface CancelUploadView {
    fun getCancelUploadAlertTitle(): String
    fun getCancelUploadMessage(): String
    fun getCancelUploadFileCount(): Int
    fun performUploadControlActions(action: UploadOperationActionType)
}
