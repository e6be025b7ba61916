/*
 * Binds the new-folder screen's name field, create button and stroke view into the fragment, and
 * wires debounced taps on the create and close views to its handlers. unbind clears those fields
 * and listeners and may run only once; a second call throws.
 */
package com.meldalia.cloud.tej.client.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class NewFolderFragment_ViewBinding implements Unbinder {
  private NewFolderFragment target;

  private View viewCreateFolderButton;

  private View viewCloseCreateFolder;

  @UiThread
  public NewFolderFragment_ViewBinding(final NewFolderFragment target, View source) {
    this.target = target;

    View view;
    target.mFolderNameEditText = Utils.findRequiredViewAsType(source, R.id.folder_name_edit_text, "field 'mFolderNameEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.create_folder_button, "field 'mCreateFolderButton' and method 'onCreateButtonClick'");
    target.mCreateFolderButton = Utils.castView(view, R.id.create_folder_button, "field 'mCreateFolderButton'", Button.class);
    viewCreateFolderButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCreateButtonClick(clickedView);
      }
    });
    // Bound as a plain View, so no cast or type check is done.
    target.createNewFolderStrokes = Utils.findRequiredView(source, R.id.create_new_folder_strokes, "field 'createNewFolderStrokes'");
    // The close view is looked up only for its click handler and is not stored in any fragment
    // field. unbind therefore clears only its listener.
    view = Utils.findRequiredView(source, R.id.close_create_folder, "method 'onCloseClick'");
    viewCloseCreateFolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCloseClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFolderFragment target = this.target;
    // A second unbind lands here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFolderNameEditText = null;
    target.mCreateFolderButton = null;
    target.createNewFolderStrokes = null;

    // Detaching the listeners stops them from holding the fragment they captured.
    viewCreateFolderButton.setOnClickListener(null);
    viewCreateFolderButton = null;
    viewCloseCreateFolder.setOnClickListener(null);
    viewCloseCreateFolder = null;
  }
}
