/*
 * Shares one process-wide BehaviorSubject that replays the latest FreeUpSpaceStatus to new
 * subscribers; it starts with no value.
 */
package unnamed

import io.reactivex.subjects.BehaviorSubject

object FreeUpSpaceStatusSubject {
    val state: BehaviorSubject<FreeUpSpaceStatus> =
        BehaviorSubject.create<FreeUpSpaceStatus>()
}
