/*
 * Binds the merge list screen's list, error and title labels, empty-screen view, progress bar,
 * toolbar and frame layout into the fragment, and sends back-button clicks to it. Only the back
 * button gets a listener, so it is the one view this binding keeps itself. unbind clears the
 * fields and that listener, and it may run only once.
 */
package com.meldalia.cloud.tej.amiko.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.ui.EmptyScreenView;

import jio.cloud.drive.R;

public class MergeListFragment_ViewBinding implements Unbinder {
  private MergeListFragment target;

  private View viewBackButton;

  @UiThread
  public MergeListFragment_ViewBinding(final MergeListFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws IllegalStateException if the id is absent or the
    // view has another type; fields bound before the failing one stay set.
    target.mDeDupeMergeList = Utils.findRequiredViewAsType(source, R.id.merge_list, "field 'mDeDupeMergeList'", RecyclerView.class);
    target.mErrorMessageText = Utils.findRequiredViewAsType(source, R.id.error_message_text, "field 'mErrorMessageText'", AMTextView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.merge_suggestion_title, "field 'mTitleText'", AMTextView.class);
    target.mEmptyScreenView = Utils.findRequiredViewAsType(source, R.id.merge_unavailable_layout, "field 'mEmptyScreenView'", EmptyScreenView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressItems, "field 'mProgressBar'", ProgressBar.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.merge_overflow_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'mFrameLayout'", FrameLayout.class);
    // The back button is not stored in the fragment; only this binding holds it.
    view = Utils.findRequiredView(source, R.id.fragment_app_setting_back_button, "method 'onClickToolbarBackButton'");
    viewBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickToolbarBackButton(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MergeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call throws at the check above.
    this.target = null;

    target.mDeDupeMergeList = null;
    target.mErrorMessageText = null;
    target.mTitleText = null;
    target.mEmptyScreenView = null;
    target.mProgressBar = null;
    target.mToolbar = null;
    target.mFrameLayout = null;

    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
  }
}
