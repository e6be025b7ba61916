/*
 * Looks up thirteen views of a restore screen and assigns them to fields of a RestoreFragment.
 * These include the snapshot list, the progress and loading indicators, the empty-state views, the
 * pause controls and the toolbar. No click handlers are attached, so the binding keeps only the
 * target reference. unbind nulls each assigned field and throws if it is called twice.
 */
package com.meldalia.cloud.tej.amiko.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.fonticon.FontView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class RestoreFragment_ViewBinding implements Unbinder {
  private RestoreFragment target;

  @UiThread
  public RestoreFragment_ViewBinding(RestoreFragment target, View source) {
    this.target = target;

    // Each typed lookup throws an IllegalStateException naming the field if the id is missing or
    // the view is not of the given class.
    target.mSnapshotListView = Utils.findRequiredViewAsType(source, R.id.restore_list, "field 'mSnapshotListView'", ListView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.restore_progress_layout, "field 'mProgressLayout'", LinearLayout.class);
    // Three ProgressBar fields are bound from progressBar, marker_progress and
    // loading_progress_view. They share one type, so swapping two of these ids would bind the
    // wrong bar without any error.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mLastRestoreTimeTextView = Utils.findRequiredViewAsType(source, R.id.message_details_TextView, "field 'mLastRestoreTimeTextView'", AMTextView.class);
    target.mCopyProgressBar = Utils.findRequiredViewAsType(source, R.id.marker_progress, "field 'mCopyProgressBar'", ProgressBar.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.loading_textView, "field 'mEmptyView'", TextView.class);
    // mEmptyContainer and mRestoreCancelLayout use the untyped lookup. Only their presence is
    // checked, and they are assigned as plain View.
    target.mEmptyContainer = Utils.findRequiredView(source, R.id.restore_empty_view, "field 'mEmptyContainer'");
    target.mProgressBarTextView = Utils.findRequiredViewAsType(source, R.id.progressText, "field 'mProgressBarTextView'", AMTextView.class);
    target.mRestoreCancelLayout = Utils.findRequiredView(source, R.id.restore_cancel_layout, "field 'mRestoreCancelLayout'");
    // The pause button and its icon come from the client fonticon package, and the views at these
    // ids must be of those classes or subclasses of them.
    target.mRestorePauseButton = Utils.findRequiredViewAsType(source, R.id.pause_button_restore, "field 'mRestorePauseButton'", ShapeFontButton.class);
    target.mPauseIcon = Utils.findRequiredViewAsType(source, R.id.pause_button_icon_restore, "field 'mPauseIcon'", FontView.class);
    target.mLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress_view, "field 'mLoadingProgressBar'", ProgressBar.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestoreFragment target = this.target;
    // If target is already null, the binding was cleared before, so the call throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the fragment no longer keeps these views reachable after its layout
    // is gone.
    target.mSnapshotListView = null;
    target.mProgressLayout = null;
    target.mProgressBar = null;
    target.mLastRestoreTimeTextView = null;
    target.mCopyProgressBar = null;
    target.mEmptyView = null;
    target.mEmptyContainer = null;
    target.mProgressBarTextView = null;
    target.mRestoreCancelLayout = null;
    target.mRestorePauseButton = null;
    target.mPauseIcon = null;
    target.mLoadingProgressBar = null;
    target.mToolbar = null;
  }
}
