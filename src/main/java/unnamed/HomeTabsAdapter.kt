/*
 * Supplies tab pages to a view pager and tracks which page is primary. The pager reads getCount,
 * builds pages through getItem and calls setPrimaryItem on each change, which updates
 * currentFragment.
 */
package unnamed

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.meldalia.cloud.tej.client.frag.BaseFragment

class HomeTabsAdapter(mgr: FragmentManager) : FragmentStatePagerAdapter(mgr) {
    private val tabTitles = arrayOf("ALL", "INVITE")

    var currentFragment: BaseFragment? = null

    override fun getCount(): Int {
        // With two titles this returns 1, so the pager only requests position 0.
        return tabTitles.size - 1
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> NotificationsFragment.newInstance()
            // Any position other than 0 or 1 throws IllegalStateException.
            1 -> InviteFragment.newInstance()
            else -> throw IllegalStateException()
        }
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)

        // A page that is not a BaseFragment leaves the earlier value in place.
        if (obj is BaseFragment) {
            currentFragment = obj
        }
    }
}
