/*
 * Provides a fixed three-tab pager: items shared by me, items shared with me, and shared links.
 * Each position maps to a fragment built for a FileListType value and to a title looked up through
 * stringProvider. Fragments attached by the pager are recorded by position and exposed through
 * getFragments.
 */
package com.galsavik.filesdk.fragments

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.privilix.StringProvider
import unnamed.FileListType

class SharedPagerAdapter(fm : FragmentManager, val stringProvider: StringProvider) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragmentMap: HashMap<Int, Fragment> = HashMap()

    override fun getCount(): Int {
        return 3
    }

    /**
     * Positions 0 and 1 both use SharedFragment and differ only by list type, and position 2 uses
     * the links fragment. Any other position gets an empty Fragment.
     */
    override fun getItem(position: Int): Fragment {
        return when(position){
            0 -> SharedFragment.newInstance(FileListType.shareByMe.rawValue)
            1 -> SharedFragment.newInstance(FileListType.shareWithMe.rawValue)
            2 -> SharedLinksListFragment.newInstance(FileListType.sharedLinks.rawValue)
            else -> Fragment()
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when(position){
            0 -> stringProvider.getString("shared_by_me")
            1 -> stringProvider.getString("shared_with_me")
            2 -> stringProvider.getString("shared_links")
            else -> ""
        }
    }
    /**
     * The recorded fragment may be one restored by the FragmentManager rather than a fresh getItem
     * result.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        fragmentMap.put(position, fragment)
        return fragment
    }

    fun getFragments() : HashMap<Int, Fragment>{
        return fragmentMap
    }
}
