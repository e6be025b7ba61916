/*
 * Base for upload queue entries whose key type each subclass chooses; setStatus pushes every
 * status into a BehaviorSubject, which replays the latest status to each new subscriber of
 * statusObservable.
 */
package com.vallelia.jio.jiosdk.cacheimplementation

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

abstract class JioUploadBaseObject<T> {
    abstract var key: T
    private var mStatusObservable: BehaviorSubject<UploadQueueStatus> = BehaviorSubject.create<UploadQueueStatus>()

    /**
     * Typed as Subject, so holders of this property can also push statuses themselves.
     */
    val statusObservable: Subject<UploadQueueStatus>
        get() = mStatusObservable

    fun setStatus(status: UploadQueueStatus) {
        mStatusObservable.onNext(status)
    }

    enum class UploadQueueStatus {
        FILE_UPLOAD_QUEUED,
        FILE_UPLOAD_PAUSED,
        FILE_UPLOAD_METADATA_SENT,
        FILE_UPLOAD_PROGRESS,
        FILE_UPLOAD_COMPLETE,
        FILE_UPLOAD_ERROR,
        FILE_UPLOAD_CANCELLED,
        FILE_UPLOAD_RESUME,
        BOARDS_LIST_UPDATED,
        FILE_UPLOAD_QUOTA_FULL,
        FILE_ALREADY_PRESENT_ERROR
    }
}
