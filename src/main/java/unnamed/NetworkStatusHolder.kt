package unnamed

import io.reactivex.subjects.BehaviorSubject

/** The SDK's network-state holder: the controller sets the state, observers follow it. */
interface NetworkStatusHolder {
    val networkStateAsObservable: BehaviorSubject<Boolean>?
    fun setNetworkStatus(status: Boolean)
}
