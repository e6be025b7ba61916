/*
 * Binds a NoFilesPreview's title, subtitle and icon by id into its fields, and clears them on
 * unbind. All three lookups are required, and unbind works once.
 */
package com.meldalia.cloud.tej.board.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class NoFilesPreview_ViewBinding implements Unbinder {
  private NoFilesPreview target;

  @UiThread
  public NoFilesPreview_ViewBinding(NoFilesPreview target, View source) {
    this.target = target;

    // Throws, naming the quoted field, if no_files_board_subtitle is missing or not a TextView;
    // the next two lookups behave the same.
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.no_files_board_subtitle, "field 'subTitle'", TextView.class);
    target.noFilesIcon = Utils.findRequiredViewAsType(source, R.id.no_files_board_icon, "field 'noFilesIcon'", ImageView.class);
    target.headingTitle = Utils.findRequiredViewAsType(source, R.id.no_files_board_title, "field 'headingTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoFilesPreview target = this.target;
    // Rejects a second unbind, since the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subTitle = null;
    target.noFilesIcon = null;
    target.headingTitle = null;
  }
}
