/*
 * Ignores status updates; every read of the observable yields a new, empty BehaviorSubject.
 */
package unnamed

import io.reactivex.subjects.BehaviorSubject

class NoOpNetworkStatusHolder: NetworkStatusHolder {
    override val networkStateAsObservable: BehaviorSubject<Boolean>?
        get() = BehaviorSubject.create()

    override fun setNetworkStatus(status: Boolean) {
    }
}
