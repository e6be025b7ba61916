/*
 * Shows the notification area through a view pager fed by IncomingPagerAdapter, with the tab strip
 * hidden. On view creation, and again whenever the user-visible hint turns true while the fragment
 * is resumed, it stores the current time as "last_notification_seen_time" in the default
 * SharedPreferences and marks the badge counter as seen. Each resume resets the host's navigation
 * item and title. Teardown runs in stages: detach removes the adapter, and destroy unregisters
 * from the event bus and then nulls the view and adapter fields.
 */
package com.meldalia.cloud.tej.client.frag;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import com.google.android.material.tabs.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldalia.cloud.tej.client.app.MainActivity;
import com.meldalia.cloud.tej.client.ui.JioViewPager;

import jio.cloud.drive.R;

import unnamed.BaseFragment;
import unnamed.IncomingPagerAdapter;
import unnamed.NotificationCenter;

public class IncomingFragment extends BaseFragment {
    /**
     * Two title string ids for the notification and received tabs.
     */
    public static final int[] tabTitleIds = new int[]{R.string.incoming_tab_notifications, R.string.incoming_tab_received};

    @BindView(R.id.notificationTabLayout)
    TabLayout mNavigationTabs;
    @BindView(R.id.notification_view_pager)
    JioViewPager mViewPager;

    IncomingPagerAdapter pagerAdapter;

    public static IncomingFragment newInstance() {
        return new IncomingFragment();
    }
    @Override
    protected void updateActionBar() {
        // Hosts other than MainActivity get no action bar change.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setSelectedNavigationItem(MainActivity.NavigationItem.NOTIFICATION);
            ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.nav_drawer_notifications));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_incoming,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before setupViewPager, which uses both bound views.
        unbinder = ButterKnife.bind(IncomingFragment.this, view);

        /*
         *  set last notification seen to current timestamp
         * */
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // apply writes in the background, so the stored time may land slightly after this call
        // returns.
        preferences.edit().putLong("last_notification_seen_time", System.currentTimeMillis()).apply();
        NotificationCenter.getInstance().getBadgeCounter().markAsSeen(getActivity());

        setupViewPager();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint can arrive before the fragment is attached or resumed; those cases are skipped
        // here, and onViewCreated handles the first showing instead.
        super.setUserVisibleHint(isVisibleToUser);

        /*
         *  set last notification seen to current timestamp
         * */
        if (isVisibleToUser && getActivity()!=null && isResumed()) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            preferences.edit().putLong("last_notification_seen_time", System.currentTimeMillis()).apply();
            NotificationCenter.getInstance().getBadgeCounter().markAsSeen(getActivity());
        }
    }

    private void setupViewPager() {
        pagerAdapter = new IncomingPagerAdapter(getChildFragmentManager());
        // A limit of 1 keeps one page on each side alive, which with two pages keeps both built.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(pagerAdapter);
        // The tabs are hidden, so pages change only through the pager itself.
        mNavigationTabs.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActionBar();
    }

    @Override
    public void onDetach() {
        if(mViewPager != null){
            // Guarded because clearViews may already have nulled the pager.
            mViewPager.setAdapter(null);
        }
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Unregistering comes before clearViews so that no event reaches the fragment after its
        // views are gone.
        getEventBus().unregister(this);
        clearViews();
        super.onDestroy();
    }

    /**
     * Drops the fragment's references to the tab layout, pager and adapter; later code must expect
     * these fields to be null.
     */
    public void clearViews() {
        mNavigationTabs = null;
        mViewPager = null;
        pagerAdapter = null;
    }

}
