/*
 * Connects a BoardCommentFragment to its comment list, input, header and its empty, retry and
 * offline views, and routes taps on the post, retry and close buttons to the fragment's
 * postComment, retryClicked and onCloseButtonClick. The three clickable views are also kept on
 * this object so unbind can detach their listeners after clearing every bound field. Construct it
 * on the UI thread with the fragment's inflated root, and call unbind exactly once.
 */
package com.meldalia.cloud.tej.board.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class BoardCommentFragment_ViewBinding implements Unbinder {
  private BoardCommentFragment target;

  /**
   * Kept only so unbind can remove the listeners; the retry and close buttons have no fragment
   * field at all, so these are the only references to them.
   */
  private View postCommentView;
  private View retryView;
  private View closeView;

  @UiThread
  public BoardCommentFragment_ViewBinding(final BoardCommentFragment target, View source) {
    this.target = target;

    // Reused for each button lookup, since its listener is attached before the next button is
    // looked up.
    View view;
    target.mCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_fragment_comment_list_rv, "field 'mCommentRecyclerView'", RecyclerView.class);
    target.mInputEditText = Utils.findRequiredViewAsType(source, R.id.comments_user_input, "field 'mInputEditText'", EditText.class);
    target.mBoardName = Utils.findRequiredViewAsType(source, R.id.comment_like_header_tv, "field 'mBoardName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comments_btn_post, "field 'postComment' and method 'postComment'");
    // Same view as above, now cast with a type check; the error text names both a field and a
    // method because this one view serves both.
    target.postComment = Utils.castView(view, R.id.comments_btn_post, "field 'postComment'", ShapeFontButton.class);
    postCommentView = view;
    // The debouncing listener ignores a tap that arrives while an earlier tap is still being
    // debounced, so a quick double tap calls postComment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postComment();
      }
    });
    target.commentSendContainer = Utils.findRequiredViewAsType(source, R.id.comments_send_comment_container_outer, "field 'commentSendContainer'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.noCommentsTextView = Utils.findRequiredViewAsType(source, R.id.text_no_comments, "field 'noCommentsTextView'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rootRetryLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.progressBarLayout = Utils.findRequiredViewAsType(source, R.id.no_comments_layout, "field 'progressBarLayout'", FrameLayout.class);
    target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.bg_icon, "field 'backgroundImage'", ImageView.class);
    target.beTheFirstComment = Utils.findRequiredViewAsType(source, R.id.text_be_the_first_one_comment, "field 'beTheFirstComment'", TextView.class);
    target.noCommentsLayout = Utils.findRequiredViewAsType(source, R.id.no_comments, "field 'noCommentsLayout'", RelativeLayout.class);
    target.mNoInternetBanner = Utils.findRequiredViewAsType(source, R.id.layout_no_internet_comment_fragment, "field 'mNoInternetBanner'", FrameLayout.class);
    // Only a method is bound here, so the view is stored solely in retryView for later cleanup.
    view = Utils.findRequiredView(source, R.id.retry_btn, "method 'retryClicked'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_like_header_close_button, "method 'onCloseButtonClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes any further unbind throw above.
    this.target = null;

    target.mCommentRecyclerView = null;
    target.mInputEditText = null;
    target.mBoardName = null;
    target.postComment = null;
    target.commentSendContainer = null;
    target.refreshLayout = null;
    target.noCommentsTextView = null;
    target.relativeLayout = null;
    target.progressBarLayout = null;
    target.backgroundImage = null;
    target.beTheFirstComment = null;
    target.noCommentsLayout = null;
    target.mNoInternetBanner = null;

    // Each anonymous listener holds the fragment through the captured target, so clearing them
    // stops these views from keeping the fragment reachable.
    postCommentView.setOnClickListener(null);
    postCommentView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
