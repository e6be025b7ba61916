/*
 * Binds the notifications screen's tab layout and view pager into the fragment's fields and sets
 * them back to null on unbind. Each lookup throws if its id is missing or the view has another
 * type.
 */
package com.meldalia.cloud.tej.client.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.ui.JioViewPager;

import jio.cloud.drive.R;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  @UiThread
  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    target.mNavigationTabs = Utils.findRequiredViewAsType(source, R.id.notificationTabLayout, "field 'mNavigationTabs'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.notification_view_pager, "field 'mViewPager'", JioViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationFragment target = this.target;
    // Guards against a second unbind, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigationTabs = null;
    target.mViewPager = null;
  }
}
