/*
 * Supplies a ViewPager with two album pages and their titles, and caches each page fragment by
 * position. FragmentPagerAdapter calls getItem only when its manager holds no fragment for a
 * position. instantiateItem returns either that new fragment or an existing one, and fills the
 * cache.
 */
package com.meldalia.cloud.tej.board.feed

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.util.HashMap
import androidx.fragment.app.FragmentPagerAdapter
import unnamed.StringResourceIds2

@StabilityInferred(parameters = 0)
class TabPagerAdapter(fm: FragmentManager, internal val context: Context?) :
    FragmentPagerAdapter(fm) {
    val fragments: HashMap<Int, Fragment>

    init {
        fragments = HashMap()
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                PersonalBoardFeedFragment.create()
            }
            1 -> {
                SharedAlbumFeedFragment.create()
            }
            else -> {
                // getCount returns 2, so this branch is not reached. It only makes the when
                // expression complete.
                Fragment()
            }
        }
    }

    override fun getCount(): Int {
        return  2
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> {
                // With a null context the safe calls yield null, and toString turns that into the
                // text "null".
                context?.resources?.getString(StringResourceIds2.my_albums).toString()
            }
            1 -> {
                context?.resources?.getString(StringResourceIds2.shared_albums).toString()
            }
            else -> ""
        }
    }
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        // Recording pages here rather than in getItem also catches fragments the manager reused,
        // so keys 0 and 1 hold the live pages.
        fragments[position] = fragment
        return fragment
    }

    }
