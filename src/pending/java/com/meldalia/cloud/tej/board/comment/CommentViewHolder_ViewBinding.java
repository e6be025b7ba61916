/*
 * Connects a CommentViewHolder to the eight views of one comment row, from profile icon and user
 * name to time, text, status and retry button, and unbind nulls all eight fields; a second unbind
 * throws.
 */
package com.meldalia.cloud.tej.board.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class CommentViewHolder_ViewBinding implements Unbinder {
  private CommentViewHolder target;

  @UiThread
  public CommentViewHolder_ViewBinding(CommentViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or holds a view of another type, so the
    // row must come from a layout that has all eight ids.
    target.profileIcon = Utils.findRequiredViewAsType(source, R.id.comments_profile_icon, "field 'profileIcon'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.comments_item_username_tv, "field 'userName'", TextView.class);
    // Bound as a ShapeFontButton field only; no click listener is attached to it here, unlike the
    // buttons wired with listeners elsewhere.
    target.retryButton = Utils.findRequiredViewAsType(source, R.id.comments_item_retry_icon, "field 'retryButton'", ShapeFontButton.class);
    target.commentedTime = Utils.findRequiredViewAsType(source, R.id.comments_item_time_tv, "field 'commentedTime'", TextView.class);
    target.userComment = Utils.findRequiredViewAsType(source, R.id.comments_item_comment_tv, "field 'userComment'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.comments_item_status, "field 'status'", TextView.class);
    target.commentItemContainerLayout = Utils.findRequiredViewAsType(source, R.id.comment_item_container_rl, "field 'commentItemContainerLayout'", RelativeLayout.class);
    target.mTxtDefaultIcon = Utils.findRequiredViewAsType(source, R.id.txt_default_icon, "field 'mTxtDefaultIcon'", AMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail fast instead of touching the
    // holder twice.
    this.target = null;

    target.profileIcon = null;
    target.userName = null;
    target.retryButton = null;
    target.commentedTime = null;
    target.userComment = null;
    target.status = null;
    target.commentItemContainerLayout = null;
    target.mTxtDefaultIcon = null;
  }
}
