/*
 * Binds ten views of the main messages screen onto a MainMessageActivityFragment and nulls them on
 * unbind, in the ButterKnife binding pattern. Construction looks up every id in source, so the
 * layout must contain all ten before the fragment can use its fields. After unbind those fields
 * are null, so fragment code that runs later has to expect that.
 */
package com.meldalia.cloud.tej.messages.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.ui.EmptyScreenView;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import jio.cloud.drive.R;

public class MainMessageActivityFragment_ViewBinding implements Unbinder {
  private MainMessageActivityFragment target;

  @UiThread
  public MainMessageActivityFragment_ViewBinding(MainMessageActivityFragment target,
      View source) {
    this.target = target;

    // If any lookup throws, the fields assigned before it stay set, since nothing is rolled back.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.messages_backup_progress_bar_layout, "field 'mProgressBar'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_list_recycler, "field 'mRecyclerView'", FastScrollRecyclerView.class);
    target.messagesProgress = Utils.findRequiredViewAsType(source, R.id.message_details_Text, "field 'messagesProgress'", AMTextView.class);
    // findRequiredView returns a plain View with no type check, so last_backup_time_layout may be
    // any kind of view in the layout.
    target.last_backup_time_layout = Utils.findRequiredView(source, R.id.last_backup_time_layout, "field 'last_backup_time_layout'");
    target.message_title_Text = Utils.findRequiredViewAsType(source, R.id.message_title_Text, "field 'message_title_Text'", AMTextView.class);
    target.total_msg = Utils.findRequiredViewAsType(source, R.id.total_msg, "field 'total_msg'", TextView.class);
    target.total_msg_view = Utils.findRequiredViewAsType(source, R.id.total_msg_view, "field 'total_msg_view'", LinearLayout.class);
    target.mEmptyMessagesLayout = Utils.findRequiredViewAsType(source, R.id.fragment_cab_empty_layout, "field 'mEmptyMessagesLayout'", LinearLayout.class);
    target.mContactEmptyScreenView = Utils.findRequiredViewAsType(source, R.id.backup_off_layout, "field 'mContactEmptyScreenView'", EmptyScreenView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMessageActivityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before nulling the fields, so it no longer holds the
    // fragment, and a repeat call fails at the null check above.
    this.target = null;

    target.mToolbar = null;
    target.mProgressBar = null;
    target.mRecyclerView = null;
    target.messagesProgress = null;
    target.last_backup_time_layout = null;
    target.message_title_Text = null;
    target.total_msg = null;
    target.total_msg_view = null;
    target.mEmptyMessagesLayout = null;
    target.mContactEmptyScreenView = null;
  }
}
