package unnamed

import io.reactivex.subjects.BehaviorSubject

/**
 * Carries each finished device free-up result (FreeUpSpaceNotifier publishes, the files store
 * subscribes); the subject is StateHolder3's, which SyncStartAction resets.
 */
object FreeUpSpaceStatusHolder {
    @JvmStatic
    fun getState(): BehaviorSubject<FreeUpSpaceStatus> = StateHolder3.state
}
