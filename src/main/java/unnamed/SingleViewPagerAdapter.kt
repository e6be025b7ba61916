/*
 * Feeds a ViewPager a single page at position 0, which is the View last passed to setCurrentView;
 * count stays 1 even after resetCount. instantiateItem makes that view visible and destroyItem
 * only hides it with GONE, so the same View is reused. getItemPosition keeps the current view at 0
 * and reports any other object as POSITION_NONE, so calling setCurrentView and then resetCount,
 * which calls notifyDataSetChanged, makes the pager replace an old view with the new one.
 */
package unnamed

import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * An adapter that shows a single, reusable View set through [setCurrentView].
 */
class SingleViewPagerAdapter : PagerAdapter() {
    private var count: Int = 1
    private var currentView: View? = null

    fun resetCount(enableInfiniteScroll: Boolean) {
        count = 1
        notifyDataSetChanged()
    }

    fun setCurrentView(view: View?) {
        currentView = view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        (obj as View).visibility = View.GONE
    }

    override fun finishUpdate(container: ViewGroup) {}

    override fun getCount(): Int = count

    override fun getItemPosition(obj: Any): Int {
        return if (obj === currentView) 0 else POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return when (position) {
            0 -> {
                currentView?.visibility = View.VISIBLE
                // If no view has been set, casting null to Any throws here.
                currentView as Any
            }
            else -> throw IllegalArgumentException("Invalid position: " + position)
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = (obj === view)

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {}

    override fun saveState(): Parcelable? {
        return null
    }

    override fun startUpdate(container: ViewGroup) {}


    companion object
}
