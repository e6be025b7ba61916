/*
 * Looks up the fragment's tab layout and view pager by id and assigns them to its fields. unbind
 * nulls both fields but leaves the adapter field alone.
 */
package com.meldalia.cloud.tej.client.frag;

import com.google.android.material.tabs.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.ui.JioViewPager;

import jio.cloud.drive.R;

public class IncomingFragment_ViewBinding implements Unbinder {
  private IncomingFragment target;

  public IncomingFragment_ViewBinding(IncomingFragment target, View source) {
    this.target = target;

    target.mNavigationTabs = Utils.findRequiredViewAsType(source, R.id.notificationTabLayout, "field 'mNavigationTabs'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.notification_view_pager, "field 'mViewPager'", JioViewPager.class);
  }

  @Override
  public void unbind() {
    IncomingFragment target = this.target;
    // Calling unbind a second time throws, because the target reference is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigationTabs = null;
    target.mViewPager = null;
  }
}
