/*
 * Binds NotificationDetailActivity's views and sends clicks on the back icon to onClickBackButton.
 * The constructor fills five fields, then keeps the back icon in backIconView so that unbind() can
 * detach its listener later. unbind() nulls the fields, removes that listener and forgets the
 * view, and it throws if called twice.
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

public class NotificationDetailActivity_ViewBinding implements Unbinder {
  private NotificationDetailActivity target;

  /**
   * Held only so unbind() can clear the listener it set; this view is never written into the
   * activity.
   */
  private View backIconView;

  @UiThread
  public NotificationDetailActivity_ViewBinding(NotificationDetailActivity target, View source) {
    this.target = target;

    target.mTitleParent = Utils.findRequiredView(source, R.id.title_parent, "field 'mTitleParent'");
    target.mProgressBar = Utils.findRequiredView(source, R.id.progressItem, "field 'mProgressBar'");
    target.mEmptyTextParent = Utils.findRequiredView(source, R.id.fragment_notification_empty_list_parent, "field 'mEmptyTextParent'");
    target.mEmptyTV = Utils.findRequiredViewAsType(source, R.id.empty_text_view, "field 'mEmptyTV'", TextView.class);
    target.mFragmentContainer = Utils.findRequiredView(source, R.id.fragment_notification_detail_container, "field 'mFragmentContainer'");
    // The description names a method, not a field, so a missing id reports that onClickBackButton
    // could not be bound.
    backIconView = Utils.findRequiredView(source, R.id.notification_detail_back_icon, "method 'onClickBackButton'");
    // The debouncing listener ignores further clicks until its re-enable runs on the main thread,
    // so a quick double tap reaches onClickBackButton only once.
    backIconView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBackButton(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleParent = null;
    target.mProgressBar = null;
    target.mEmptyTextParent = null;
    target.mEmptyTV = null;
    target.mFragmentContainer = null;

    // Removing the listener drops the anonymous class's reference to the activity, which the view
    // would otherwise keep.
    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
