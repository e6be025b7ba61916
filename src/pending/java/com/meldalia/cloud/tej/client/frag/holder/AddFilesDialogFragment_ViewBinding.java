/*
 * Wires up an AddFilesDialogFragment's views and its two buttons. The constructor fills the view
 * fields and sends positive clicks to createClicked() and negative clicks to cancelClicked().
 * unbind() sets the fields to null and removes both listeners. Both button views are kept here
 * because the negative button has no field on the target, so unbind() needs its own reference to
 * clear it.
 */
package com.meldalia.cloud.tej.client.frag.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.util.LimitedEditText;

import jio.cloud.drive.R;

public class AddFilesDialogFragment_ViewBinding implements Unbinder {
  private AddFilesDialogFragment target;

  private View positiveButtonView;

  private View negativeButtonView;

  @UiThread
  public AddFilesDialogFragment_ViewBinding(final AddFilesDialogFragment target, View source) {
    this.target = target;

    View view;
    // Both edit texts are optional: either may be absent from the layout and then stays null, so
    // the fragment has to check before using them.
    target.mFolderNameEditText = Utils.findOptionalViewAsType(source, R.id.name_edit_text, "field 'mFolderNameEditText'", EditText.class);
    target.mBoardNameEditText = Utils.findOptionalViewAsType(source, R.id.edit_txt_board_title, "field 'mBoardNameEditText'", LimitedEditText.class);
    view = Utils.findRequiredView(source, R.id.positiveButton, "field 'positiveButton' and method 'createClicked'");
    target.positiveButton = Utils.castView(view, R.id.positiveButton, "field 'positiveButton'", Button.class);
    positiveButtonView = view;
    // DebouncingOnClickListener lets one click through and drops further clicks until that one has
    // been handled, so a quick double tap does not call createClicked() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createClicked();
      }
    });
    // findViewById is called directly, so this view is neither required nor type-checked and may
    // be null.
    target.createNewFolderStrokes = source.findViewById(R.id.create_new_folder_strokes);
    view = Utils.findRequiredView(source, R.id.negativeButton, "method 'cancelClicked'");
    negativeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFilesDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFolderNameEditText = null;
    target.mBoardNameEditText = null;
    target.positiveButton = null;
    target.createNewFolderStrokes = null;

    positiveButtonView.setOnClickListener(null);
    positiveButtonView = null;
    negativeButtonView.setOnClickListener(null);
    negativeButtonView = null;
  }
}
