/*
 * Connects SharedLinkActivity to its layout. The constructor stores the back view, the title text
 * and the toolbar in the activity's fields. unbind clears them once; a repeated call throws.
 */
package com.meldalia.cloud.tej.client.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class SharedLinkActivity_ViewBinding implements Unbinder {
  private SharedLinkActivity target;

  @UiThread
  public SharedLinkActivity_ViewBinding(SharedLinkActivity target, View source) {
    this.target = target;

    // Found as plain View without a type check. The other two lookups throw if the view has the
    // wrong class.
    target.mBackButton = Utils.findRequiredView(source, R.id.share_link_back_button, "field 'mBackButton'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.share_link_title_text, "field 'mTitleText'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.anim_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharedLinkActivity target = this.target;
    // A target already set to null means the bindings were cleared, so a repeated unbind throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackButton = null;
    target.mTitleText = null;
    target.mToolbar = null;
  }
}
