/*
 * Binds four views from an inflated layout onto fields of a ConversationViewFragment with
 * ButterKnife's lookup helpers, and clears them again on unbind. The constructor runs on the UI
 * thread with the fragment's root view as source. Unbind can succeed only once, because the first
 * call drops the target reference.
 */
package com.meldalia.cloud.tej.messages.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import jio.cloud.drive.R;

public class ConversationViewFragment_ViewBinding implements Unbinder {
  private ConversationViewFragment target;

  @UiThread
  public ConversationViewFragment_ViewBinding(ConversationViewFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted string names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_list_recycler, "field 'mRecyclerView'", FastScrollRecyclerView.class);
    target.total_msg = Utils.findRequiredViewAsType(source, R.id.total_msg, "field 'total_msg'", TextView.class);
    target.total_msg_view = Utils.findRequiredViewAsType(source, R.id.total_msg_view, "field 'total_msg_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationViewFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.total_msg = null;
    target.total_msg_view = null;
  }
}
