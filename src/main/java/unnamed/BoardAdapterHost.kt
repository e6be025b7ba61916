package unnamed

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.jio.jioboardsdk.system.JioBoard

/**
 * Base of the board lists' view holders: RxRecyclerView calls onDestroy on each attached holder
 * when it releases its adapter, and BaseCarouselAdapter calls dispose on each recycled one.
 */
abstract class BoardAdapterHost(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

    abstract fun onDestroy()

    private val disposables = CompositeDisposable()

    /** A subscription the holder keeps until dispose; a null one is ignored. */
    fun registerDisposable(disposable: Disposable?) {
        disposable?.let { disposables.add(it) }
    }

    /**
     * Called when the adapter recycles the holder: the registered subscriptions are cancelled, and
     * holders that set click listeners on their views clear them here.
     */
    open fun dispose() {
        disposables.clear()
    }

    /**
     * Clicks on a board row (the row itself, or one of its views such as the overflow button) and
     * on a file row.
     */
    interface OnItemClickListener {
        fun onItemClicked(position: Int, board: JioBoard?)

        fun onViewClicked(position: Int, board: JioBoard?, view: View?)

        fun onFileItemClicked(position: Int) {}
    }
}
