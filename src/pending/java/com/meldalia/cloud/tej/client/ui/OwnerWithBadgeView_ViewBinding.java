/*
 * Fills the profile and badge image fields of an OwnerWithBadgeView from the given view tree, and
 * clears them again in unbind. Both lookups are required, so a missing id or a view there that is
 * not an ImageView throws during construction.
 */
package com.meldalia.cloud.tej.client.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class OwnerWithBadgeView_ViewBinding implements Unbinder {
  private OwnerWithBadgeView target;

  @UiThread
  public OwnerWithBadgeView_ViewBinding(OwnerWithBadgeView target, View source) {
    this.target = target;

    target.mOwnerProfile = Utils.findRequiredViewAsType(source, R.id.owner_profile, "field 'mOwnerProfile'", ImageView.class);
    target.badgeView = Utils.findRequiredViewAsType(source, R.id.badge_count, "field 'badgeView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerWithBadgeView target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOwnerProfile = null;
    target.badgeView = null;
  }
}
