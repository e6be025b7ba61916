/*
 * Connects a BoardInfoFragment to its layout. The constructor resolves each required view by id
 * into the fragment's fields and installs debounced click listeners that call the matching
 * fragment method for the cover image, the title, description and cover edit buttons, the
 * member-list retry button, the leave-board text, the invite button and the back button. Each of
 * these eight views is also held in a field of this class so unbind can detach its listener.
 * unbind runs once: it nulls every fragment field it set, then clears all eight listeners.
 */
package com.meldalia.cloud.tej.board.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import com.meldalia.cloud.tej.client.ui.EmptyRecyclerView;
import com.meldalia.cloud.tej.client.util.LimitedEditText;

import jio.cloud.drive.R;

public class BoardInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind depends on that.
   */
  private BoardInfoFragment target;

  /**
   * This and the following View fields are kept only to detach their listeners in unbind.
   */
  private View imgBoardCoverView;

  private View imgEditTitleView;

  private View imgEditDescriptionView;

  private View imgEditCoverPicView;

  private View btnRetryView;

  private View txtLeaveBoardView;

  private View inviteButtonView;

  private View backButtonView;

  @UiThread
  public BoardInfoFragment_ViewBinding(final BoardInfoFragment target, View source) {
    this.target = target;

    View view;
    // For a view that carries both a field and a click handler, the view is found once as a plain
    // View and castView then checks its class for the field; the quoted text names both so a
    // failure reports which binding broke.
    view = Utils.findRequiredView(source, R.id.img_board_cover, "field 'mImgBoardCover' and method 'expandCollapsingLayout'");
    target.mImgBoardCover = Utils.castView(view, R.id.img_board_cover, "field 'mImgBoardCover'", ImageView.class);
    imgBoardCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The tapped view is passed on to the fragment method as its argument.
        target.expandCollapsingLayout(clickedView);
      }
    });
    target.mTxtBoardTitle = Utils.findRequiredViewAsType(source, R.id.txt_board_title, "field 'mTxtBoardTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_edit_title, "field 'mImgEditTitle' and method 'editTitle'");
    target.mImgEditTitle = Utils.castView(view, R.id.img_edit_title, "field 'mImgEditTitle'", ShapeFontButton.class);
    imgEditTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.editTitle(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_edit_description, "field 'mImgEditDescription' and method 'editDescription'");
    target.mImgEditDescription = Utils.castView(view, R.id.img_edit_description, "field 'mImgEditDescription'", ShapeFontButton.class);
    imgEditDescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.editDescription(clickedView);
      }
    });
    target.mTxtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'mTxtDescription'", TextView.class);
    target.mTxtMemberCount = Utils.findRequiredViewAsType(source, R.id.txt_members_count, "field 'mTxtMemberCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_edit_cover_pic, "field 'mImgEditCoverPic' and method 'onClickEditImageCover'");
    target.mImgEditCoverPic = Utils.castView(view, R.id.img_edit_cover_pic, "field 'mImgEditCoverPic'", ShapeFontButton.class);
    imgEditCoverPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // onClickEditImageCover takes no argument, so the clicked view is not forwarded here.
        target.onClickEditImageCover();
      }
    });
    target.mRecyclerViewMemberList = Utils.findRequiredViewAsType(source, R.id.rview_member_list, "field 'mRecyclerViewMemberList'", EmptyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'mBtnRetry' and method 'onRetryMemberListButtonClick'");
    target.mBtnRetry = Utils.castView(view, R.id.btn_retry, "field 'mBtnRetry'", Button.class);
    btnRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRetryMemberListButtonClick(clickedView);
      }
    });
    target.mProgressBarMemberList = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBarMemberList'", ProgressBar.class);
    target.mLayoutRetry = Utils.findRequiredViewAsType(source, R.id.layout_retry, "field 'mLayoutRetry'", RelativeLayout.class);
    target.txtNoNetwork = Utils.findRequiredViewAsType(source, R.id.txt_no_network, "field 'txtNoNetwork'", AMTextView.class);
    view = Utils.findRequiredView(source, R.id.txt_leave_board, "field 'mTxtLeaveBoard' and method 'onClickLeaveBoard'");
    target.mTxtLeaveBoard = Utils.castView(view, R.id.txt_leave_board, "field 'mTxtLeaveBoard'", TextView.class);
    txtLeaveBoardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickLeaveBoard(clickedView);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    // ScrollAppBarLayout has no import, so it resolves from this class's own package.
    target.mScrollAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mScrollAppBarLayout'", ScrollAppBarLayout.class);
    target.mEditTextBoardDescription = Utils.findRequiredViewAsType(source, R.id.edit_txt_board_description, "field 'mEditTextBoardDescription'", LimitedEditText.class);
    target.mEditTextBoardTitle = Utils.findRequiredViewAsType(source, R.id.edit_txt_board_title, "field 'mEditTextBoardTitle'", LimitedEditText.class);
    target.main_content = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'main_content'", CoordinatorLayout.class);
    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.frag_board_info_title, "field 'mHeaderText'", AMTextView.class);
    target.mProgressBarUploadCoverPic = Utils.findRequiredViewAsType(source, R.id.progress_bar_upload_cover_pic, "field 'mProgressBarUploadCoverPic'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.frag_board_info_invite, "field 'mBtnInviteBoard' and method 'onClickInviteButton'");
    target.mBtnInviteBoard = Utils.castView(view, R.id.frag_board_info_invite, "field 'mBtnInviteBoard'", ShapeFontButton.class);
    inviteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickInviteButton(clickedView);
      }
    });
    target.mLayoutNoInternetBanner = Utils.findRequiredViewAsType(source, R.id.layout_no_internet_board_info, "field 'mLayoutNoInternetBanner'", FrameLayout.class);
    // The back button gets no field on the fragment; only its listener is bound, with the view
    // held in backButtonView.
    view = Utils.findRequiredView(source, R.id.frag_board_info_back_button, "method 'onClickBackArrow'");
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
    BoardInfoFragment target = this.target;
    // A second unbind throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment holds none of these views, so any fragment code reading
    // them after unbind sees null.
    target.mImgBoardCover = null;
    target.mTxtBoardTitle = null;
    target.mImgEditTitle = null;
    target.mImgEditDescription = null;
    target.mTxtDescription = null;
    target.mTxtMemberCount = null;
    target.mImgEditCoverPic = null;
    target.mRecyclerViewMemberList = null;
    target.mBtnRetry = null;
    target.mProgressBarMemberList = null;
    target.mLayoutRetry = null;
    target.txtNoNetwork = null;
    target.mTxtLeaveBoard = null;
    target.mScrollView = null;
    target.mCollapsingToolbar = null;
    target.mScrollAppBarLayout = null;
    target.mEditTextBoardDescription = null;
    target.mEditTextBoardTitle = null;
    target.main_content = null;
    target.mHeaderText = null;
    target.mProgressBarUploadCoverPic = null;
    target.mBtnInviteBoard = null;
    target.mLayoutNoInternetBanner = null;

    // Each anonymous listener captured the fragment through the final target parameter; clearing
    // the listeners releases that reference, and nulling the fields leaves this object holding no
    // views.
    imgBoardCoverView.setOnClickListener(null);
    imgBoardCoverView = null;
    imgEditTitleView.setOnClickListener(null);
    imgEditTitleView = null;
    imgEditDescriptionView.setOnClickListener(null);
    imgEditDescriptionView = null;
    imgEditCoverPicView.setOnClickListener(null);
    imgEditCoverPicView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
    txtLeaveBoardView.setOnClickListener(null);
    txtLeaveBoardView = null;
    inviteButtonView.setOnClickListener(null);
    inviteButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
