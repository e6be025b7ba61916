/*
 * Runs a two-tab album pager and links it to an activity-scoped view model. onCreate stores that
 * view model in the global FeedViewModelHolder. onViewCreated then watches its first flag to hide
 * the tabs and hold paging. Tab switches set its second flag and log a screen view. onCreate must
 * run first, or nothing is observed.
 */
package com.meldalia.cloud.tej.board.feed

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModelProviders
import com.galsavik.coreuisdk.fragment.BaseTabContainerFragment
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.meldalia.cloud.tej.client.app.MainActivity
import unnamed.BooleanStateViewModel
import androidx.fragment.app.FragmentPagerAdapter

@StabilityInferred(parameters = 0)
public class AlbumTabContainer : BaseTabContainerFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no attached activity the holder becomes null, and every later safe call through it
        // is skipped.
        FeedViewModelHolder.feedViewModel = activity?.let {
            ViewModelProviders.of(it).get(BooleanStateViewModel::class.java)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Throws a cast exception if the host activity is not MainActivity.
        if (!hidden) {
            (activity as MainActivity).setMenuState(true)
        }
    }

    override fun getAdapter(): FragmentPagerAdapter {
        return TabPagerAdapter(getChildFragmentManager(), getContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // While the flag is set, the tabs are hidden and paging is held by a fake drag
        FeedViewModelHolder.feedViewModel?.getFirst()?.observe(viewLifecycleOwner, FunctionObserver {
            if (it) {
                tabLayout.visibility = View.INVISIBLE
                viewpager.beginFakeDrag()
            } else {
                tabLayout.visibility = View.VISIBLE
                // ViewPager.endFakeDrag throws when no fake drag is running, so a false value
                // arriving first or twice needs this check.
                if (viewpager.isFakeDragging) {
                    viewpager.endFakeDrag()
                }
            }
        })
    }

    override fun handleTabSwitch() {
    }

    override fun handleTabSwitch(pos: Int) {
        // Position 0 is My Albums, and any other position counts as Shared Albums.
        if (pos == 0) {
            FeedViewModelHolder.feedViewModel?.setSecond(true)
            JioAnalyticUtil.logScreenViewed(context, "My Albums", "")
        } else {
            FeedViewModelHolder.feedViewModel?.setSecond(false)
            JioAnalyticUtil.logScreenViewed(context, "Shared Albums", "")
        }
    }

    override fun onViewPagerSelected(pos: Int) {
    }

    companion object
}
