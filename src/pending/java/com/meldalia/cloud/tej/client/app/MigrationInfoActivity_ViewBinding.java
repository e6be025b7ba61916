/*
 * Binds the five views of MigrationInfoActivity's layout to its fields and clears them on unbind.
 * Each lookup is required, so the constructor throws if any id is absent from source or has a
 * different type. unbind() nulls the stored activity first and throws if it is called again.
 */
package com.meldalia.cloud.tej.client.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import com.meldalia.cloud.tej.client.ui.JioCustomButton;

import jio.cloud.drive.R;

public class MigrationInfoActivity_ViewBinding implements Unbinder {
  private MigrationInfoActivity target;

  @UiThread
  public MigrationInfoActivity_ViewBinding(MigrationInfoActivity target, View source) {
    this.target = target;

    target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.migration_close_button, "field 'mCloseButton'", ShapeFontButton.class);
    // mGetStarted must be the project's JioCustomButton type; a plain button with this id would
    // fail the type check.
    target.mGetStarted = Utils.findRequiredViewAsType(source, R.id.migration_get_started_button, "field 'mGetStarted'", JioCustomButton.class);
    target.mInfoTitle = Utils.findRequiredViewAsType(source, R.id.migration_info_title, "field 'mInfoTitle'", TextView.class);
    target.mNote2Subtitle = Utils.findRequiredViewAsType(source, R.id.migration_note2_subtitle, "field 'mNote2Subtitle'", TextView.class);
    target.mNote1Subtitle = Utils.findRequiredViewAsType(source, R.id.migration_note1_subtitle, "field 'mNote1Subtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MigrationInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the order they were set, and no listeners are attached here, so
    // none need removing.
    target.mCloseButton = null;
    target.mGetStarted = null;
    target.mInfoTitle = null;
    target.mNote2Subtitle = null;
    target.mNote1Subtitle = null;
  }
}
