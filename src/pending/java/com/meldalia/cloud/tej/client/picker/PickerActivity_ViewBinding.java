/*
 * Wires the picker activity's text, upload, close and back view fields to views in a layout, and
 * releases them on unbind.
 */
package com.meldalia.cloud.tej.client.picker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class PickerActivity_ViewBinding implements Unbinder {
  private PickerActivity target;

  @UiThread
  public PickerActivity_ViewBinding(PickerActivity target, View source) {
    this.target = target;

    // Required lookups throw if an id is absent or the view has a different type, and the error
    // names the quoted field.
    target.selectedText = Utils.findRequiredViewAsType(source, R.id.picker_text_selected, "field 'selectedText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.picker_title_text, "field 'titleText'", TextView.class);
    target.uploadButton = Utils.findRequiredViewAsType(source, R.id.picker_upload_button, "field 'uploadButton'", Button.class);
    // The close and back buttons are fetched as plain View, so no type check applies to them.
    target.closeButton = Utils.findRequiredView(source, R.id.picker_close_button, "field 'closeButton'");
    target.backButton = Utils.findRequiredView(source, R.id.picker_back_button, "field 'backButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PickerActivity target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedText = null;
    target.titleText = null;
    target.uploadButton = null;
    target.closeButton = null;
    target.backButton = null;
  }
}
