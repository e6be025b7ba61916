/*
 * Binds the suggested-board creation screen: eight view fields are filled on the activity, and
 * three views get click listeners that forward to onCreateButtonClicked, editDescription and
 * onClickBackArrow. The create button and the edit-title image serve as both a field and a click
 * source, while the back button is only a click source. Each clickable view is also kept here so
 * that unbind can detach its listener after nulling the fields. Unbind may run once per binding.
 */
package com.meldalia.cloud.tej.board.suggestions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.ui.EmptyRecyclerView;
import com.meldalia.cloud.tej.client.util.LimitedEditText;

import jio.cloud.drive.R;

public class CreateSuggestedBoardActivity_ViewBinding implements Unbinder {
  private CreateSuggestedBoardActivity target;

  private View viewCreateButton;

  private View viewEditTitle;

  /**
   * The back button has no field on the activity, so this is the only handle unbind has for
   * removing its listener.
   */
  private View viewBackButton;

  @UiThread
  public CreateSuggestedBoardActivity_ViewBinding(final CreateSuggestedBoardActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.lbl_board_title, "field 'mTitle'", AMTextView.class);
    target.mBoardName = Utils.findRequiredViewAsType(source, R.id.txt_board_title, "field 'mBoardName'", TextView.class);
    target.mFileListRecyclerView = Utils.findRequiredViewAsType(source, R.id.file_list, "field 'mFileListRecyclerView'", EmptyRecyclerView.class);
    // One lookup serves both the field and the listener; castView then checks the type, so a view
    // at this id that is not a Button throws with the field name in the message.
    view = Utils.findRequiredView(source, R.id.create_new_board_btn, "field 'mCreateButton' and method 'onCreateButtonClicked'");
    target.mCreateButton = Utils.castView(view, R.id.create_new_board_btn, "field 'mCreateButton'", Button.class);
    viewCreateButton = view;
    // Debouncing drops a click that arrives before the main thread re-enables clicks, so a double
    // tap cannot call onCreateButtonClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCreateButtonClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_edit_title, "field 'mImgEditDescription' and method 'editDescription'");
    target.mImgEditDescription = Utils.castView(view, R.id.img_edit_title, "field 'mImgEditDescription'", ImageView.class);
    viewEditTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.editDescription(clicked);
      }
    });
    target.mEditTextBoardTitle = Utils.findRequiredViewAsType(source, R.id.edit_txt_board_title, "field 'mEditTextBoardTitle'", LimitedEditText.class);
    target.progressBarLayout = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'progressBarLayout'", FrameLayout.class);
    // Kept as a plain View, so any view type at this id is accepted.
    target.mTitleRootLayout = Utils.findRequiredView(source, R.id.layout_title, "field 'mTitleRootLayout'");
    view = Utils.findRequiredView(source, R.id.fragment_backup_preference_back_button, "method 'onClickBackArrow'");
    viewBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBackArrow(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateSuggestedBoardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBoardName = null;
    target.mFileListRecyclerView = null;
    target.mCreateButton = null;
    target.mImgEditDescription = null;
    target.mEditTextBoardTitle = null;
    target.progressBarLayout = null;
    target.mTitleRootLayout = null;

    // Detaching the listeners releases their references to the activity. All three views are
    // non-null here, because the constructor either set each of them or threw.
    viewCreateButton.setOnClickListener(null);
    viewCreateButton = null;
    viewEditTitle.setOnClickListener(null);
    viewEditTitle = null;
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
  }
}
