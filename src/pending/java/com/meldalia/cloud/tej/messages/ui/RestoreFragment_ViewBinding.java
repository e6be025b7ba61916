/*
 * Binds the restore screen's seven views onto a RestoreFragment and clears them on unbind, in the
 * same shape as the message fragments' bindings. Every id must exist with the stated class, and
 * unbind may be called only once.
 */
package com.meldalia.cloud.tej.messages.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class RestoreFragment_ViewBinding implements Unbinder {
  private RestoreFragment target;

  @UiThread
  public RestoreFragment_ViewBinding(RestoreFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", LinearLayout.class);
    // part_file_iv_expand must be a ShapeFontButton in the layout; otherwise the typed lookup
    // throws.
    target.checkBoxHeader = Utils.findRequiredViewAsType(source, R.id.part_file_iv_expand, "field 'checkBoxHeader'", ShapeFontButton.class);
    target.mMsgCountTextView = Utils.findRequiredViewAsType(source, R.id.backup_msg_count, "field 'mMsgCountTextView'", TextView.class);
    target.msg_backup_count_layout = Utils.findRequiredViewAsType(source, R.id.msg_backup_count_layout, "field 'msg_backup_count_layout'", LinearLayout.class);
    // The mRecyclerView field here holds an ExpandableListView, not a RecyclerView, so code using
    // it must treat it as an expandable list.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.devices_recycler_view, "field 'mRecyclerView'", ExpandableListView.class);
    target.reStore = Utils.findRequiredViewAsType(source, R.id.reStore, "field 'reStore'", Button.class);
    target.selectDeviceTv = Utils.findRequiredViewAsType(source, R.id.selectDevice, "field 'selectDeviceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestoreFragment target = this.target;
    // A repeated unbind throws here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.checkBoxHeader = null;
    target.mMsgCountTextView = null;
    target.msg_backup_count_layout = null;
    target.mRecyclerView = null;
    target.reStore = null;
    target.selectDeviceTv = null;
  }
}
