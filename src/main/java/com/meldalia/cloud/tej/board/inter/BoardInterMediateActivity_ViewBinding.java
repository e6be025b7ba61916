/*
 * Wires views from the activity's layout into fields of BoardInterMediateActivity, and attaches
 * click handlers for the overflow and back buttons. The constructor does the lookups and the click
 * wiring. unbind() clears the target's fields and removes both listeners, and it may be called
 * only once.
 */
package com.meldalia.cloud.tej.board.inter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class BoardInterMediateActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(). Null means the bindings were already cleared.
   */
  private BoardInterMediateActivity target;

  /**
   * The view is kept only so unbind() can remove its click listener.
   */
  private View overflowButtonView;

  private View backButtonView;

  @UiThread
  public BoardInterMediateActivity_ViewBinding(BoardInterMediateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source. The description string is used in
    // that error message.
    view = Utils.findRequiredView(source, R.id.file_detail_show_more_button, "field 'mOverflowButton' and method 'onMoreOptionClick'");
    target.mOverflowButton = Utils.castView(view, R.id.file_detail_show_more_button, "field 'mOverflowButton'", ShapeFontButton.class);
    overflowButtonView = view;
    // Butter Knife's debouncing listener swallows rapid repeat taps, so onMoreOptionClick runs
    // once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreOptionClick(p0);
      }
    });
    target.mParentContainer = Utils.findRequiredView(source, R.id.intermediate_activity_container, "field 'mParentContainer'");
    target.fileCountTitleTextView = Utils.findRequiredViewAsType(source, R.id.fragment_file_detail_count, "field 'fileCountTitleTextView'", TextView.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", LinearLayout.class);
    target.bottom_view = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottom_view'", FrameLayout.class);
    // The back button has no field on the activity. Only its click handler is bound, so the view
    // is tracked in backButtonView.
    view = Utils.findRequiredView(source, R.id.fragment_file_detail_button_up, "method 'onBackClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardInterMediateActivity target = this.target;
    // A second unbind() call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOverflowButton = null;
    target.mParentContainer = null;
    target.fileCountTitleTextView = null;
    target.mHeaderView = null;
    target.bottom_view = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // handlers.
    overflowButtonView.setOnClickListener(null);
    overflowButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
