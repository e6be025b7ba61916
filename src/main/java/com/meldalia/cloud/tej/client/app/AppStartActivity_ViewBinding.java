/*
 * Binds three views of the AppStartActivity layout to the activity's fields, then clears them
 * again. The constructor looks up each view by id in the given source view. It fails when a view
 * is missing or has the wrong type, and the description string names the field in that error.
 * unbind nulls the same three fields so the activity stops holding the views.
 */
package com.meldalia.cloud.tej.client.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.ui.ViewPagerCustomDuration;

import jio.cloud.drive.R;

public class AppStartActivity_ViewBinding implements Unbinder {
  private AppStartActivity target;

  @UiThread
  public AppStartActivity_ViewBinding(AppStartActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", ViewPagerCustomDuration.class);
    target.mTextSwitcher = Utils.findRequiredViewAsType(source, R.id.textSwitcher, "field 'mTextSwitcher'", TextSwitcher.class);
    target.mLoginFragmentContainer = Utils.findRequiredViewAsType(source, R.id.login_fragment_container, "field 'mLoginFragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppStartActivity target = this.target;
    // A second unbind finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTextSwitcher = null;
    target.mLoginFragmentContainer = null;
  }
}
