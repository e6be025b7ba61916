/*
 * Binds the merge detail screen: a back button, title and empty-state labels, the suggestion list,
 * a merge button and a container view. It routes the two buttons' clicks to the fragment. The
 * constructor fills the fields and attaches the listeners, and unbind, which can run only once,
 * clears both.
 */
package com.meldalia.cloud.tej.amiko.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class MergeDetailFragment_ViewBinding implements Unbinder {
  private MergeDetailFragment target;

  private View viewMergeHomeButton;

  private View viewMergeButton;

  @UiThread
  public MergeDetailFragment_ViewBinding(final MergeDetailFragment target, View source) {
    this.target = target;

    View view;
    // The back button is both a field and a click target, so it is found once, cast for the field,
    // then kept for its listener. The description string names both, so a missing id reports each
    // use.
    view = Utils.findRequiredView(source, R.id.merge_home_button, "field 'mBackButton' and method 'backButtonPressed'");
    target.mBackButton = Utils.castView(view, R.id.merge_home_button, "field 'mBackButton'", ShapeFontButton.class);
    viewMergeHomeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backButtonPressed(v);
      }
    });
    target.mDuplicateTitleTextView = Utils.findRequiredViewAsType(source, R.id.merge_title_toolbar, "field 'mDuplicateTitleTextView'", AMTextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", AMTextView.class);
    target.mDuplicateRecyclerView = Utils.findRequiredViewAsType(source, R.id.merge_suggestion_list, "field 'mDuplicateRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.merge_button, "field 'mMergeButton' and method 'mergeClick'");
    target.mMergeButton = Utils.castView(view, R.id.merge_button, "field 'mMergeButton'", Button.class);
    viewMergeButton = view;
    // The debouncing listener drops a click that arrives before the re-enable posted by an earlier
    // debounced click has run, so a fast double tap calls mergeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mergeClick(v);
      }
    });
    // No type is given, so the field receives a plain View and no cast can fail.
    target.mMergeDetailContainer = Utils.findRequiredView(source, R.id.merge_detail_container, "field 'mMergeDetailContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MergeDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackButton = null;
    target.mDuplicateTitleTextView = null;
    target.mEmptyView = null;
    target.mDuplicateRecyclerView = null;
    target.mMergeButton = null;
    target.mMergeDetailContainer = null;

    viewMergeHomeButton.setOnClickListener(null);
    viewMergeHomeButton = null;
    viewMergeButton.setOnClickListener(null);
    viewMergeButton = null;
  }
}
