package unnamed

import io.reactivex.subjects.PublishSubject

/**
 * Carries each finished device free-up result (FreeUpSpaceNotifier publishes, the files store
 * subscribes).
 */
object FreeUpSpaceStatusHolder {
    private val state: PublishSubject<FreeUpSpaceStatus> = PublishSubject.create()

    @JvmStatic
    fun getState(): PublishSubject<FreeUpSpaceStatus> = state
}
