package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ResultsViewModel : ViewModel() {
    private var liveData: SettableLiveData<List<TimelineSection>>? = null
    /**
     * Creates the holder lazily and always returns the same instance afterwards.
     */
    fun getData(): LiveData<List<TimelineSection>>? {
        if (liveData == null) {
            liveData = SettableLiveData()
        }
        return liveData
    }

    /**
     * getData must run first, or the result callback hits a null liveData.
     */
    fun loadData(coll: List<LocatedItem>) {
        b57.fromCallable { filterItems(coll) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { value: List<TimelineSection>? -> liveData!!.update(value) }
    }

    private fun filterItems(coll: List<LocatedItem>): List<TimelineSection>? {
        // Returns null when getInstance yields no helper.
        return TimelineSectionHelper.getInstance()?.buildTimeline(coll)
    }
}
