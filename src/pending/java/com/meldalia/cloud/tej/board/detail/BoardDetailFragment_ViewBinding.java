/*
 * Binds a BoardDetailFragment's toolbar, tabs, app bar, list, header, counters, progress and
 * comment views from its inflated layout. It also wires three click targets to fragment methods:
 * the comment area calls openCommentScreen, the retry button calls retryClicked and the
 * write-comment row calls openWriteComment. The clicked views are kept in private fields so that
 * unbind can detach their listeners after nulling every bound fragment field. Everything runs on
 * the UI thread, and unbind may succeed only once, because it clears the target first.
 */
package com.meldalia.cloud.tej.board.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class BoardDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; null after unbind, which makes a second unbind throw.
   */
  private BoardDetailFragment target;

  /**
   * Kept only so unbind can remove the comment layout's click listener; the same view is also
   * handed to the fragment as commentsContainer.
   */
  private View commentLayoutView;

  /**
   * The retry button is never stored on the fragment; this reference exists solely for detaching
   * its listener in unbind.
   */
  private View retryButton;

  /**
   * Like retryButton, the write-comment row is held here only so its listener can be cleared
   * later.
   */
  private View writeCommentButton;

  @UiThread
  public BoardDetailFragment_ViewBinding(final BoardDetailFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a lookup and a listener, and reassigned three times
    // below.
    View view;
    // Required lookups throw, naming the quoted field, if the id is missing or the view is not of
    // the requested type, so every id below must exist in the fragment layout.
    target._floatingActionBtn = Utils.findRequiredViewAsType(source, R.id.floating_btn_board_detail, "field '_floatingActionBtn'", FloatingActionButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target._tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs_board_detail, "field '_tabLayout'", TabLayout.class);
    target._appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_board_details, "field '_appBarLayout'", AppBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.board_items_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutBoardHeader = Utils.findRequiredViewAsType(source, R.id.board_header, "field 'mLayoutBoardHeader'", LinearLayout.class);
    target.mLayoutDetailFileMemberCount = Utils.findRequiredViewAsType(source, R.id.layout_detail_file_member_count, "field 'mLayoutDetailFileMemberCount'", LinearLayout.class);
    target.mBoardCoverPic = Utils.findRequiredViewAsType(source, R.id.board_cover_pic, "field 'mBoardCoverPic'", ImageView.class);
    target._collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field '_collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target._title = Utils.findRequiredViewAsType(source, R.id.lbl_board_title, "field '_title'", TextView.class);
    target._boardName = Utils.findRequiredViewAsType(source, R.id.lbl_board_name, "field '_boardName'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rootRetryLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.progressBarLayout = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'progressBarLayout'", FrameLayout.class);
    target.mMultiSelectFloatingToolbar = Utils.findRequiredViewAsType(source, R.id.floating_toolbar_board_detail, "field 'mMultiSelectFloatingToolbar'", FrameLayout.class);
    target.boardFilesCount = Utils.findRequiredViewAsType(source, R.id.tv_detail_board_files_count, "field 'boardFilesCount'", AMTextView.class);
    target.boardMembersCount = Utils.findRequiredViewAsType(source, R.id.tv_detail_board_members_count, "field 'boardMembersCount'", AMTextView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentCount'", TextView.class);
    target.mFloatingPopupMenuTextView = Utils.findRequiredViewAsType(source, R.id.tv_floating_multiselect_menu, "field 'mFloatingPopupMenuTextView'", TextView.class);
    // The description names both the field and the click method, so a missing comment_layout id
    // reports both uses in one error.
    view = Utils.findRequiredView(source, R.id.comment_layout, "field 'commentsContainer' and method 'openCommentScreen'");
    // castView checks that the found view is a LinearLayout before it is assigned; the listener
    // below is attached to the same view.
    target.commentsContainer = Utils.castView(view, R.id.comment_layout, "field 'commentsContainer'", LinearLayout.class);
    commentLayoutView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has re-enabled
    // it after the previous click. A burst of taps in one frame therefore reaches
    // openCommentScreen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Uses the final constructor parameter rather than this.target, so the listener keeps the
        // fragment reachable until unbind removes it.
        target.openCommentScreen();
      }
    });
    target.mCommentText = Utils.findRequiredViewAsType(source, R.id.write_comment, "field 'mCommentText'", TextView.class);
    target.mIconComment = Utils.findRequiredViewAsType(source, R.id.icon_comment_board_detail, "field 'mIconComment'", ShapeFontButton.class);
    // Kept as a plain View, so no type check is made for the dot.
    target.viewDot = Utils.findRequiredView(source, R.id.view_detail_dot, "field 'viewDot'");
    // Bound only for its click; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.retry_btn, "method 'retryClicked'");
    retryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.retryClicked();
      }
    });
    // Like the retry button, the write-comment row is looked up only to attach a listener.
    view = Utils.findRequiredView(source, R.id.write_comment_ll, "method 'openWriteComment'");
    writeCommentButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openWriteComment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardDetailFragment target = this.target;
    // A second unbind throws here instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._floatingActionBtn = null;
    target.toolbar = null;
    target._tabLayout = null;
    target._appBarLayout = null;
    target.mRecyclerView = null;
    target.mLayoutBoardHeader = null;
    target.mLayoutDetailFileMemberCount = null;
    target.mBoardCoverPic = null;
    target._collapsingToolbarLayout = null;
    target._title = null;
    target._boardName = null;
    target.relativeLayout = null;
    target.progressBarLayout = null;
    target.mMultiSelectFloatingToolbar = null;
    target.boardFilesCount = null;
    target.boardMembersCount = null;
    target.commentCount = null;
    target.mFloatingPopupMenuTextView = null;
    target.commentsContainer = null;
    target.mCommentText = null;
    target.mIconComment = null;
    target.viewDot = null;

    // Listeners are detached before their references are nulled; the reverse order would
    // dereference null. Removing them also releases the fragment captured by each listener.
    commentLayoutView.setOnClickListener(null);
    commentLayoutView = null;
    retryButton.setOnClickListener(null);
    retryButton = null;
    writeCommentButton.setOnClickListener(null);
    writeCommentButton = null;
  }
}
