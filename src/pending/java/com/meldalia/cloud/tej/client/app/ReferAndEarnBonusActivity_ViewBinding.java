/*
 * Binds ReferAndEarnBonusActivity's toolbar to its mToolbar field and clears it on unbind. The
 * lookup throws if anim_toolbar is missing from source or is not a Toolbar. unbind() nulls the
 * stored activity and the field, and a second call throws IllegalStateException.
 */
package com.meldalia.cloud.tej.client.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class ReferAndEarnBonusActivity_ViewBinding implements Unbinder {
  private ReferAndEarnBonusActivity target;

  @UiThread
  public ReferAndEarnBonusActivity_ViewBinding(ReferAndEarnBonusActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.anim_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferAndEarnBonusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
