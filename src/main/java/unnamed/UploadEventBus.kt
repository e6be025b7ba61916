package unnamed

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Carries the upload states of auto-backup files (SdkEventHelper posts them) to the home cards
 * that list recent files.
 */
object UploadEventBus {
    @JvmStatic
    val bus: PublishSubject<UploadState> = PublishSubject.create()

    @JvmStatic
    fun observeUploads(): Observable<UploadState> = bus
}
