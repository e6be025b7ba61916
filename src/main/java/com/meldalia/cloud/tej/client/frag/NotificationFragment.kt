/*
 * Shows the notification screen: a tabbed view pager plus a "coming soon" text. It stores the
 * current time under "last_notification_seen_time" in the default shared preferences, then asks
 * the SDK's notification helper for the new notification count. It does this when the view is
 * created and again whenever setUserVisibleHint reports the fragment as visible while resumed. The
 * binding exists only between onCreateView and onDestroyView, so every view access uses safe calls
 * and does nothing once the view is gone.
 */
package com.meldalia.cloud.tej.client.frag

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.privilix.StringProvider
import unnamed.HomeTabsAdapter
import unnamed.NotificationBinding
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.StringResourceIds2

class NotificationFragment : BaseFragment() {
    /**
     * Non-null only from onCreateView until onDestroyView or cleanUpResources clears it.
     */
    var binding: NotificationBinding? = null
    /**
     * Resolved when the fragment is constructed, so the StringRepository must be registered with
     * the ServiceLocator before any instance is created.
     */
    private val stringRepository =
        ServiceLocator.get(StringRepository::class.java)
    private val stringProvider: StringProvider =
        stringRepository.value.createStringProvider(SdkModule.NOTIFICATION)
    private val miscStringProvider =
        stringRepository.value.createStringProvider(SdkModule.MISC_MODULE)
    private var mTabbedPagerAdapter: HomeTabsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = NotificationBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        cleanUpResources()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    /**
     * A fragment toggled with show and hide gets no onResume of its own, so this call refreshes
     * the toolbar title each time it is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isVisible) {
            return
        }
        onResume()
    }

    override fun onResume() {
        super.onResume()
        if (!isVisible) {
            return
        }
        setToolbarTitle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The seen time is written before the count request below.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putLong("last_notification_seen_time", System.currentTimeMillis()).apply()
        binding?.comingSoonText?.text = miscStringProvider.getString("coming_soon")
        val sdkInstance = SdkWrapper.getInstance()
        if (sdkInstance != null) {
            sdkInstance.notificationHelper?.getNewNotificationCount(activity)
        }

            setupViewPager()

    }

    private fun setupViewPager() {
        mTabbedPagerAdapter = HomeTabsAdapter(childFragmentManager)
        // Keeps one page on each side of the current page alive.
        binding?.viewPager?.offscreenPageLimit = 1
        binding?.viewPager?.setAdapter(mTabbedPagerAdapter)
        binding?.progressView?.visibility = View.GONE
    }

    override fun setToolbarTitle() {
        val mainActivity =
            activity as? MainActivity
        mainActivity?.updateToolbarFromFragment(stringProvider.getString("nav_drawer_notifications"))
        // Records the notification screen as the activity's current fragment type, next to its
        // title.
        mainActivity?.setCurrFragType(MainActivity.FragmentType.NOTIFICATION)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The activity null check means requireActivity cannot throw inside this block.
        if (isVisibleToUser && activity != null && isResumed) {
            PreferenceManager.getDefaultSharedPreferences(requireActivity()).edit()
                .putLong("last_notification_seen_time", System.currentTimeMillis())
                .apply()
            val sdkInstance = SdkWrapper.getInstance()
            sdkInstance?.notificationHelper?.getNewNotificationCount(requireActivity())
        }
    }

    /**
     * Called from onDestroy, and only drops the binding reference.
     */
    override fun cleanUpResources() {
        binding = null
    }

    companion object {
        private val mIncomingTabTitles = intArrayOf(
            StringResourceIds2.incoming_tab_notifications,
            StringResourceIds2.incoming_tab_received
        )
    }
}
