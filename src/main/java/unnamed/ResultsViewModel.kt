/*
 * Builds a timeline from located items off the main thread and publishes it to observers through
 * lazily created LiveData. Clearing the model disposes any pending work.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ResultsViewModel : ViewModel() {
    /**
     * Created only by getData, so getData must run before a load finishes, because the subscriber
     * dereferences this with !!.
     */
    private var liveData: MutableLiveData<List<TimelineSection>>? = null
    private val disposables = CompositeDisposable()
    fun getData(): LiveData<List<TimelineSection>>? {
        if (liveData == null) {
            liveData = MutableLiveData()
        }
        return liveData
    }

    fun loadData(coll: List<LocatedItem>) {
        // Work runs on the io scheduler; setValue runs on the main thread, as LiveData requires.
        disposables.add(Single.fromCallable { filterItems(coll) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { value: List<TimelineSection>? -> liveData!!.setValue(value) })
    }

    override fun onCleared() {
        // Disposing here stops a late result from reaching LiveData after the model is gone.
        disposables.clear()
        super.onCleared()
    }

    private fun filterItems(coll: List<LocatedItem>): List<TimelineSection>? {
        return TimelineSectionHelper.getInstance()?.buildTimeline(coll)
    }
}
