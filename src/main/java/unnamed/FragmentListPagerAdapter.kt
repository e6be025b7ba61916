package unnamed

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * A FragmentStatePagerAdapter that keeps the pages it has made by position in fragments (null
 * where the pager has let a page go), so a screen can reach the pages around the current one.
 */
abstract class FragmentListPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    val fragments = ArrayList<Fragment?>()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position)
        while (fragments.size <= position) fragments.add(null)
        fragments[position] = fragment as? Fragment
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (position < fragments.size) fragments[position] = null
        super.destroyItem(container, position, `object`)
    }
}
