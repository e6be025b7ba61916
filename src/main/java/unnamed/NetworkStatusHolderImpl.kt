package unnamed

import android.content.Context
import io.reactivex.subjects.BehaviorSubject

/** Keeps the last network state set and replays it to each new observer. */
class NetworkStatusHolderImpl(context: Context?) : NetworkStatusHolder {
    override val networkStateAsObservable: BehaviorSubject<Boolean> = BehaviorSubject.create()

    override fun setNetworkStatus(status: Boolean) {
        networkStateAsObservable.onNext(status)
    }
}
