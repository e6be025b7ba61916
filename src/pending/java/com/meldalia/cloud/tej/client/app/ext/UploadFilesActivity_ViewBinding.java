/*
 * Binds the reveal layout, action button and header text of the upload screen to the activity's
 * fields and routes clicks on the back view to onClickBackArrow. Unbind clears the fields,
 * detaches that listener, and throws if called a second time.
 */
package com.meldalia.cloud.tej.client.app.ext;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;

import jio.cloud.drive.R;

public class UploadFilesActivity_ViewBinding implements Unbinder {
  private UploadFilesActivity target;

  /**
   * Remembered only so unbind can detach the listener set on it.
   */
  private View backArrowView;

  @UiThread
  public UploadFilesActivity_ViewBinding(final UploadFilesActivity target, View source) {
    this.target = target;

    View view;
    target.mRevealFrameLayout = Utils.findRequiredViewAsType(source, R.id.circularRevealParent, "field 'mRevealFrameLayout'", RelativeLayout.class);
    target.mActionBtn = Utils.findRequiredViewAsType(source, R.id.create_new_folder_btn, "field 'mActionBtn'", Button.class);
    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'mHeaderText'", AMTextView.class);
    // The back arrow is looked up by the id fragment_backup_preference_back_button, so the layout
    // must contain a view with that id or binding fails.
    view = Utils.findRequiredView(source, R.id.fragment_backup_preference_back_button, "method 'onClickBackArrow'");
    backArrowView = view;
    // target is final so the anonymous listener can call its onClickBackArrow with the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackArrow(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadFilesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw before any field is touched.
    this.target = null;

    target.mRevealFrameLayout = null;
    target.mActionBtn = null;
    target.mHeaderText = null;

    backArrowView.setOnClickListener(null);
    backArrowView = null;
  }
}
