/*
 * Binds the version text field and wires the back arrow's clicks to the activity's
 * onClickBackArrow, and unbind clears the field and detaches that listener.
 */
package com.meldalia.cloud.tej.client.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class VersionInfoActivity_ViewBinding implements Unbinder {
  private VersionInfoActivity target;

  /**
   * Kept so unbind can remove the click listener, which holds a reference to the activity.
   */
  private View backArrowView;

  @UiThread
  public VersionInfoActivity_ViewBinding(final VersionInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mVersionText = Utils.findRequiredViewAsType(source, R.id.app_description, "field 'mVersionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_version_info_back_button, "method 'onClickBackArrow'");
    backArrowView = view;
    // The debouncing listener filters rapid repeat clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackArrow(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionText = null;

    // Removing the listener releases the activity reference the anonymous class captured.
    backArrowView.setOnClickListener(null);
    backArrowView = null;
  }
}
