/*
 * Binds the notification list fragment's recycler view and empty-screen view by id, and clears
 * both fields on unbind. Binding fails with an exception if either view is missing or has another
 * type. No click listeners are attached here.
 */
package com.meldalia.cloud.tej.client.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.ui.EmptyScreenView;

import jio.cloud.drive.R;

public class NotificationBaseFragment_ViewBinding implements Unbinder {
  private NotificationBaseFragment target;

  @UiThread
  public NotificationBaseFragment_ViewBinding(NotificationBaseFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_files_rv_files, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyTextParent = Utils.findRequiredViewAsType(source, R.id.fragment_notification_empty_list_parent, "field 'mEmptyTextParent'", EmptyScreenView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationBaseFragment target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyTextParent = null;
  }
}
