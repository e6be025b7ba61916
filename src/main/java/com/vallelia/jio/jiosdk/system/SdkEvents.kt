package com.vallelia.jio.jiosdk.system

/**
 * Events the SDK reports to the app about uploads, and where an upload goes.
 */
class SdkEvents {

    /** What happened to an upload. */
    enum class EventCategory {
        FILE_UPLOAD_QUEUED,
        FILE_UPLOAD_PROGRESS,
        FILE_UPLOAD_COMPLETE,
        FILE_UPLOAD_ERROR,
        FILE_UPLOAD_CANCELLED,
        FILE_UPLOAD_PAUSED,
        FILE_UPLOAD_RESUME,
        FILE_UPLOAD_QUOTA_FULL,
        FILE_UPLOAD_METADATA_SENT,
        FILE_ALREADY_PRESENT_ERROR
    }

    /** The target an upload is queued for: the drive or a board. */
    enum class EventPayload {
        UPLOAD_TO_DRIVE,
        UPLOAD_TO_BOARDS
    }
}
