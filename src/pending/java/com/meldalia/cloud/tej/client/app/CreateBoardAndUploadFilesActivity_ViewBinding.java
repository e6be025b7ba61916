/*
 * Binds seven views of CreateBoardAndUploadFilesActivity's layout to its fields and routes the
 * close button's clicks to onClickCloseButton. The close button goes both into the activity's
 * closeBtn field and into viewCloseButton. unbind needs that second reference to remove the
 * listener after the activity's field is nulled. Every lookup is required, so a missing id or
 * wrong type fails the constructor. unbind undoes all of it and may run only once.
 */
package com.meldalia.cloud.tej.client.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class CreateBoardAndUploadFilesActivity_ViewBinding implements Unbinder {
  private CreateBoardAndUploadFilesActivity target;

  private View viewCloseButton;

  @UiThread
  public CreateBoardAndUploadFilesActivity_ViewBinding(CreateBoardAndUploadFilesActivity target,
      View source) {
    this.target = target;

    View view;
    target.mAddFilesTab = Utils.findRequiredViewAsType(source, R.id.add_files_tab, "field 'mAddFilesTab'", Button.class);
    // The description names both the field and the method, so an error for a missing view mentions
    // both uses.
    view = Utils.findRequiredView(source, R.id.close_upload_bottom_bar, "field 'closeBtn' and method 'onClickCloseButton'");
    target.closeBtn = view;
    viewCloseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCloseButton(clicked);
      }
    });
    target.mRevealFrameLayout = Utils.findRequiredViewAsType(source, R.id.circularRevealParent, "field 'mRevealFrameLayout'", RelativeLayout.class);
    target.mActionBtn = Utils.findRequiredViewAsType(source, R.id.upload_bottom_bar, "field 'mActionBtn'", Button.class);
    // mBottomBar and topBarView are found without a type cast, so any kind of view is accepted at
    // those ids.
    target.mBottomBar = Utils.findRequiredView(source, R.id.upload_bar_bottom, "field 'mBottomBar'");
    target.topBarView = Utils.findRequiredView(source, R.id.upload_board_header_layout, "field 'topBarView'");
    target.selectedText = Utils.findRequiredViewAsType(source, R.id.picker_text_selected, "field 'selectedText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateBoardAndUploadFilesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddFilesTab = null;
    target.closeBtn = null;
    target.mRevealFrameLayout = null;
    target.mActionBtn = null;
    target.mBottomBar = null;
    target.topBarView = null;
    target.selectedText = null;

    // The listener is removed through the binding's own reference, because target.closeBtn is
    // already null at this point.
    viewCloseButton.setOnClickListener(null);
    viewCloseButton = null;
  }
}
