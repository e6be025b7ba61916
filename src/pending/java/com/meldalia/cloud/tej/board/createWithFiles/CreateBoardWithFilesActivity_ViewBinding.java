/*
 * Binds a CreateBoardWithFilesActivity to views under a root view. It fills ten activity fields
 * and attaches debounced click listeners to the create button, the edit-title icon and the back
 * arrow, each calling an activity method with the clicked view. The create button and edit icon
 * are both stored in fields and wired to methods, so a single lookup serves each of them. unbind
 * nulls the ten fields, detaches the three listeners and may run only once.
 */
package com.meldalia.cloud.tej.board.createWithFiles;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.ui.EmptyRecyclerView;
import com.meldalia.cloud.tej.client.util.LimitedEditText;

import jio.cloud.drive.R;

public class CreateBoardWithFilesActivity_ViewBinding implements Unbinder {
  private CreateBoardWithFilesActivity target;

  /**
   * These three views are held only so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View createButtonView;

  private View editTitleView;

  private View backButtonView;

  @UiThread
  public CreateBoardWithFilesActivity_ViewBinding(
      final CreateBoardWithFilesActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.lbl_board_title, "field 'mTitle'", AMTextView.class);
    target.mBoardName = Utils.findRequiredViewAsType(source, R.id.txt_board_title, "field 'mBoardName'", TextView.class);
    target.mFileListRecyclerView = Utils.findRequiredViewAsType(source, R.id.file_list, "field 'mFileListRecyclerView'", EmptyRecyclerView.class);
    // One findRequiredView serves both the field and the click method; castView then checks that
    // the view is a Button, so a layout with a different widget type at this id throws instead of
    // binding.
    view = Utils.findRequiredView(source, R.id.create_new_board_btn, "field 'mCreateButton' and method 'onCreateButtonClicked'");
    target.mCreateButton = Utils.castView(view, R.id.create_new_board_btn, "field 'mCreateButton'", Button.class);
    createButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCreateButtonClicked(clickedView);
      }
    });
    // The view at img_edit_title is stored in mImgEditDescription and its clicks go to
    // editDescription; castView requires it to be an ImageView.
    view = Utils.findRequiredView(source, R.id.img_edit_title, "field 'mImgEditDescription' and method 'editDescription'");
    target.mImgEditDescription = Utils.castView(view, R.id.img_edit_title, "field 'mImgEditDescription'", ImageView.class);
    editTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.editDescription(clickedView);
      }
    });
    target.mEditTextBoardTitle = Utils.findRequiredViewAsType(source, R.id.edit_txt_board_title, "field 'mEditTextBoardTitle'", LimitedEditText.class);
    target.progressBarLayout = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'progressBarLayout'", FrameLayout.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'mTopLayout'", RelativeLayout.class);
    target.mTxtFileNotExist = Utils.findRequiredViewAsType(source, R.id.txt_file_not_exist, "field 'mTxtFileNotExist'", TextView.class);
    target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", LinearLayout.class);
    // The back arrow gets only a listener and no field, so the activity cannot reach this view
    // through a binding field.
    view = Utils.findRequiredView(source, R.id.fragment_backup_preference_back_button, "method 'onClickBackArrow'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBackArrow(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateBoardWithFilesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBoardName = null;
    target.mFileListRecyclerView = null;
    target.mCreateButton = null;
    target.mImgEditDescription = null;
    target.mEditTextBoardTitle = null;
    target.progressBarLayout = null;
    target.mTopLayout = null;
    target.mTxtFileNotExist = null;
    target.mLayoutTitle = null;

    // Listeners are removed after the fields are nulled; each anonymous listener holds the
    // activity, so skipping this would keep it reachable from views that outlive it.
    createButtonView.setOnClickListener(null);
    createButtonView = null;
    editTitleView.setOnClickListener(null);
    editTitleView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
