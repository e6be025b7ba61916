package unnamed

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Carries the sdk's file-list faults (FileListManager posts them) to the file screens that show
 * them.
 */
object ErrorBus {
    @JvmStatic
    val bus: PublishSubject<ErrorResult> = PublishSubject.create()

    @JvmStatic
    fun observeErrors(): Observable<ErrorResult> = bus
}
