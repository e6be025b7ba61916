/*
 * Binds the phone-state permission screen's only frame container into the fragment and clears it
 * on unbind, which may run only once.
 */
package com.meldalia.cloud.tej.client.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class PhoneStatePermissionFragment_ViewBinding implements Unbinder {
  private PhoneStatePermissionFragment target;

  @UiThread
  public PhoneStatePermissionFragment_ViewBinding(PhoneStatePermissionFragment target,
      View source) {
    this.target = target;

    // Throws if the container id is missing from the layout or the view is not a FrameLayout.
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneStatePermissionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragmentContainer = null;
  }
}
