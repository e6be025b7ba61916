/*
 * Binds FileSearchActivity's search field, cross icon, recent-search container and progress bar.
 * It routes cross-icon clicks to onClickSearchCrossBtn and back-arrow clicks to
 * onClickSearchBackArrow. The cross icon is found once as a plain View, kept for its listener,
 * then cast for the field. The back arrow has no field and only the binding holds it. unbind nulls
 * the four fields, removes both listeners, and throws if called twice.
 */
package com.meldalia.cloud.tej.client.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class FileSearchActivity_ViewBinding implements Unbinder {
  private FileSearchActivity target;

  private View viewCrossIcon;

  private View viewBackArrow;

  @UiThread
  public FileSearchActivity_ViewBinding(FileSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.file_search_edit_text_view, "field 'mSearchEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_file_search_cross_icon, "field 'mSearchCrossIcon' and method 'onClickSearchCrossBtn'");
    // castView checks the found view against ShapeFontButton and fails with the field description
    // if it differs, so the listener below is set only on a view of the right type.
    target.mSearchCrossIcon = Utils.castView(view, R.id.activity_file_search_cross_icon, "field 'mSearchCrossIcon'", ShapeFontButton.class);
    viewCrossIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSearchCrossBtn(clicked);
      }
    });
    target.mRecentSearchFrameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_file_search_container, "field 'mRecentSearchFrameLayout'", FrameLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.search_progress, "field 'mProgress'", ProgressBar.class);
    // Reusing the local view is harmless, because the cross icon stays reachable through
    // viewCrossIcon.
    view = Utils.findRequiredView(source, R.id.search_back_arrow, "method 'onClickSearchBackArrow'");
    viewBackArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSearchBackArrow(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FileSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEditText = null;
    target.mSearchCrossIcon = null;
    target.mRecentSearchFrameLayout = null;
    target.mProgress = null;

    // Both listeners captured target in the constructor, and removing them here drops that
    // reference.
    viewCrossIcon.setOnClickListener(null);
    viewCrossIcon = null;
    viewBackArrow.setOnClickListener(null);
    viewBackArrow = null;
  }
}
