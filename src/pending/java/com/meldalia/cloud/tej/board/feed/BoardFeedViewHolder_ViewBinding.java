/*
 * Fills a BoardFeedViewHolder's view fields from an item layout and clears them again. The
 * constructor finds each required child of source by id and casts it to the field's class,
 * throwing if either step fails. No listeners are attached here, so unbind only has fields to
 * null, and a second unbind call throws.
 */
package com.meldalia.cloud.tej.board.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class BoardFeedViewHolder_ViewBinding implements Unbinder {
  private BoardFeedViewHolder target;

  @UiThread
  public BoardFeedViewHolder_ViewBinding(BoardFeedViewHolder target, View source) {
    this.target = target;

    target.mFrameLayoutItemClickable = Utils.findRequiredViewAsType(source, R.id.fl_board_item_click, "field 'mFrameLayoutItemClickable'", FrameLayout.class);
    target.mCoverPic = Utils.findRequiredViewAsType(source, R.id.imag_feed_coverpic, "field 'mCoverPic'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_feed_board_name, "field 'mName'", TextView.class);
    target.mFilesCount = Utils.findRequiredViewAsType(source, R.id.tv_detail_board_files_count, "field 'mFilesCount'", TextView.class);
    target.mMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_detail_board_members_count, "field 'mMemberCount'", TextView.class);
    // findRequiredView returns a plain View with no class check, since mView is assigned without a
    // target class.
    target.mView = Utils.findRequiredView(source, R.id.view_detail_dot, "field 'mView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardFeedViewHolder target = this.target;
    // A null target means unbind already ran for this binding, so the call fails rather than
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayoutItemClickable = null;
    target.mCoverPic = null;
    target.mName = null;
    target.mFilesCount = null;
    target.mMemberCount = null;
    target.mView = null;
  }
}
