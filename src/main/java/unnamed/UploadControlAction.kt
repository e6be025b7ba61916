package unnamed

/**
 * The upload controls (cancel, pause, resume, error, reset) that CancelUploadView and
 * FileUploadStore name UploadControlAction are UploadOperationActionType.
 */
typealias UploadControlAction = com.galsavik.coresdk.subsystems.persistence.implementation.UploadOperationActionType
