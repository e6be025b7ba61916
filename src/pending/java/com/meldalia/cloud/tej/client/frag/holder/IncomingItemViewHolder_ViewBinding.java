/*
 * Binds the five IncomingItemViewHolder fields to views inside source and sets them to null in
 * unbind(). Four lookups check the view class. The read-status marker is taken as a plain View, so
 * any widget can serve as that marker.
 */
package com.meldalia.cloud.tej.client.frag.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class IncomingItemViewHolder_ViewBinding implements Unbinder {
  private IncomingItemViewHolder target;

  @UiThread
  public IncomingItemViewHolder_ViewBinding(IncomingItemViewHolder target, View source) {
    this.target = target;

    // mProfile must be an ImageButton; a plain ImageView under this id fails the cast check.
    target.mProfile = Utils.findRequiredViewAsType(source, R.id.incoming_profile, "field 'mProfile'", ImageButton.class);
    target.mTextDesc = Utils.findRequiredViewAsType(source, R.id.incoming_description, "field 'mTextDesc'", TextView.class);
    target.mTextWhat = Utils.findRequiredViewAsType(source, R.id.incoming_what, "field 'mTextWhat'", TextView.class);
    target.mTextWhen = Utils.findRequiredViewAsType(source, R.id.incoming_when, "field 'mTextWhen'", TextView.class);
    target.mReadStatus = Utils.findRequiredView(source, R.id.incoming_read_status, "field 'mReadStatus'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomingItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields, so calling unbind() twice throws instead of
    // clearing again.
    this.target = null;

    target.mProfile = null;
    target.mTextDesc = null;
    target.mTextWhat = null;
    target.mTextWhen = null;
    target.mReadStatus = null;
  }
}
