/*
 * Shows two pages that both build an AddToBoardFragment from the same list of object ids, one with
 * "addToBoardScreen" and one with "addToSharedAlbumScreen", and takes page titles from the string
 * provider. The fragment manager calls getItem only when it has no fragment for a position yet.
 * instantiateItem records every fragment it returns by position.
 */
package com.galsavik.filesdk.fragments

import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.privilix.StringProvider
import androidx.fragment.app.FragmentPagerAdapter

@StabilityInferred(parameters = 0)
class AlbumsPagerAdapter(
    fm: FragmentManager,
    val stringProvider: StringProvider,
    val associatedItemIds: ArrayList<String>
) :
    FragmentPagerAdapter(fm, 1) {

    /**
     * Position to live page; filled only by instantiateItem and never cleared, so a later fragment
     * for the same position replaces the earlier one.
     */
    val fragments: HashMap<Int, Fragment> = HashMap()

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> AddToBoardFragment.newInstance(
                "addToBoardScreen",
                hashMapOf("kObjectIDs" to associatedItemIds)
            )
            1 -> AddToBoardFragment.newInstance(
                "addToSharedAlbumScreen",
                hashMapOf("kObjectIDs" to associatedItemIds)
            )
            else -> Fragment()
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> stringProvider.getString("my_albums")
            1 -> stringProvider.getString("shared_albums")
            else -> {
                ""
            }
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The base class may reattach an existing fragment without calling getItem, so recording
        // here covers both new and restored pages.
        val fragment = super.instantiateItem(container, position) as Fragment
        fragments[position] = fragment
        return fragment
    }

    override fun getCount(): Int {
        return 2
    }
}
