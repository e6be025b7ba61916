/*
 * Supplies tab data to a SlidingTabLayout from NotificationFragment.TAB_TITLES. The tab count is
 * that array's length, and each title is the string resource at the same index. No icons are
 * returned. Tab colors are fixed: one color resource for idle tabs and another for the selected
 * tab.
 */
package com.meldalia.cloud.tej.client.frag.holder;

import android.graphics.drawable.Drawable;

import butterknife.BindView;

import com.meldalia.cloud.tej.client.frag.NotificationFragment;
import com.meldalia.cloud.tej.client.ui.SlidingTabLayout;

import jio.cloud.drive.R;

import unnamed.ViewHolderBase;

public class IncomingHeaderViewHolder extends ViewHolderBase implements SlidingTabLayout.TabProvider {

    @BindView(R.id.incoming_tabs)
    SlidingTabLayout mIncomingTabs;

    @Override
    public Drawable getTabIcon(int position) {
        return null;
    }

    @Override
    public Drawable getSelectedTabIcon(int position) {
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position must be between 0 and TAB_TITLES.length - 1. mIncomingTabs must already be
        // bound, because its resources resolve the title.
        return mIncomingTabs.getResources().getString(NotificationFragment.TAB_TITLES[position]);
    }

    @Override
    public int getTabCount() {
        return NotificationFragment.TAB_TITLES.length;
    }

    @Override
    public int getTabColor(int position) {
        return R.color.typoSecondary;
    }

    @Override
    public int getSelectedTabColor(int position) {
        return R.color.iconActive;
    }


}
