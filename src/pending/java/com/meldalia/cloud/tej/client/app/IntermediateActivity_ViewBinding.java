/*
 * Binds six views of IntermediateActivity's layout and routes overflow-button clicks to
 * onMoreOptionClick and up-button clicks to onBackClick. The overflow button goes both into
 * mOverflowButton and into viewOverflowButton. The up button has only the binding's own reference.
 * unbind clears the six fields and then removes both listeners through those references. It throws
 * if an earlier unbind already ran.
 */
package com.meldalia.cloud.tej.client.app;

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

public class IntermediateActivity_ViewBinding implements Unbinder {
  private IntermediateActivity target;

  private View viewOverflowButton;

  private View viewBackButton;

  @UiThread
  public IntermediateActivity_ViewBinding(IntermediateActivity target, View source) {
    this.target = target;

    View view;
    // mParentContainer and mParentView are found without a type cast, so any kind of view is
    // accepted at those ids.
    target.mParentContainer = Utils.findRequiredView(source, R.id.intermediate_activity_container, "field 'mParentContainer'");
    target.fileCountTitleTextView = Utils.findRequiredViewAsType(source, R.id.fragment_file_detail_count, "field 'fileCountTitleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.file_detail_show_more_button, "field 'mOverflowButton' and method 'onMoreOptionClick'");
    // The view is found as a plain View first, then cast to ShapeFontButton with an error naming
    // the field if its type differs.
    target.mOverflowButton = Utils.castView(view, R.id.file_detail_show_more_button, "field 'mOverflowButton'", ShapeFontButton.class);
    viewOverflowButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMoreOptionClick(clicked);
      }
    });
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", LinearLayout.class);
    target.bottom_view = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottom_view'", FrameLayout.class);
    target.mParentView = Utils.findRequiredView(source, R.id.activity_parent_view, "field 'mParentView'");
    view = Utils.findRequiredView(source, R.id.fragment_file_detail_button_up, "method 'onBackClick'");
    viewBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // onBackClick takes no argument, so the clicked view is dropped here, unlike in the
        // overflow handler.
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntermediateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentContainer = null;
    target.fileCountTitleTextView = null;
    target.mOverflowButton = null;
    target.mHeaderView = null;
    target.bottom_view = null;
    target.mParentView = null;

    // Listeners are cleared through viewOverflowButton and viewBackButton because the fields are
    // already null. Each listener captured target, so removing it releases the activity.
    viewOverflowButton.setOnClickListener(null);
    viewOverflowButton = null;
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
  }
}
