package unnamed

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class CyclicFragmentPagerAdapter(fragmentManager: FragmentManager, val mFragmentList: ArrayList<Fragment>) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        // Every position maps onto four pages. For example, position 9 gives page 1.
        return PromoPageFragment.create(position % 4)
    }

    override fun getCount(): Int {
        // A near-endless count, so paging in either direction never reaches an end.
        return Int.MAX_VALUE
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        super.destroyItem(container, position, obj)
        val fd = obj as PromoPageFragment
        // Positions above 3 reuse the list slot of their page.
        val newFragmentNumber = if (position > 3) {
            position % 4
        } else {
            position
        }
        // Put a fresh fragment for the same page into the slot and drop the one it pushed along
        mFragmentList.add(newFragmentNumber, PromoPageFragment.create(fd.getPageKey()))
        mFragmentList.removeAt(newFragmentNumber + 1)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return super.instantiateItem(container, position)
    }
}
