package unnamed

import io.reactivex.subjects.BehaviorSubject

/**
 * Carries each finished device free-up result (FreeUpSpaceNotifier publishes, the files store
 * subscribes); the subject is FreeUpSpaceStatusSubject's, which SyncStartAction resets.
 */
object FreeUpSpaceStatusHolder {
    @JvmStatic
    fun getState(): BehaviorSubject<FreeUpSpaceStatus> = FreeUpSpaceStatusSubject.state
}
