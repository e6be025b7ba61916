/*
 * Assigns each view that BoardInviteMemberFragment declares with @BindView to its field, typed as
 * the declared class. It also routes join-button clicks to jionBtnClicked through a debouncing
 * listener. The constructor must finish before the fragment touches any of these fields. unbind()
 * nulls them all, detaches the join listener, and may run only once.
 */
package com.meldalia.cloud.tej.board.invite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.board.info.ScrollAppBarLayout;
import com.meldalia.cloud.tej.client.ui.JioCustomButton;

import jio.cloud.drive.R;

public class BoardInviteMemberFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). Null afterwards acts as the already-unbound flag.
   */
  private BoardInviteMemberFragment target;

  /**
   * Only the join button gets a listener from this class, so it is the only view whose reference
   * must be kept for unbind().
   */
  private View joinBoardButtonView;

  @UiThread
  public BoardInviteMemberFragment_ViewBinding(final BoardInviteMemberFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from source, or if the view is not of the given
    // type. So a layout change that drops any of these views fails here, at bind time.
    target.invitersImage = Utils.findRequiredViewAsType(source, R.id.inviter_image, "field 'invitersImage'", ImageView.class);
    target.inviteImgLayout = Utils.findRequiredViewAsType(source, R.id.inviter_img_layout, "field 'inviteImgLayout'", LinearLayout.class);
    // closeBtn is bound as a plain View with no cast. Its click handling is set by the fragment
    // itself, not here.
    target.closeBtn = Utils.findRequiredView(source, R.id.close_button, "field 'closeBtn'");
    target.inviterNameText = Utils.findRequiredViewAsType(source, R.id.inviter_name_text, "field 'inviterNameText'", TextView.class);
    target.boardNameText = Utils.findRequiredViewAsType(source, R.id.board_name_text, "field 'boardNameText'", TextView.class);
    target.boardInfoText = Utils.findRequiredViewAsType(source, R.id.board_info_text, "field 'boardInfoText'", TextView.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_board_details, "field 'appBarLayout'", ScrollAppBarLayout.class);
    target.boarddWallImage = Utils.findRequiredViewAsType(source, R.id.board_wall_image, "field 'boarddWallImage'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.invite_scrollview, "field 'scrollView'", NestedScrollView.class);
    target.inviterExtraText = Utils.findRequiredViewAsType(source, R.id.inviter_extra_text, "field 'inviterExtraText'", TextView.class);
    // The join button is looked up once and used twice. It is cast into the typed field, and the
    // same view receives the click listener.
    view = Utils.findRequiredView(source, R.id.join_board_btn, "field 'joinBoardBtn' and method 'jionBtnClicked'");
    target.joinBoardBtn = Utils.castView(view, R.id.join_board_btn, "field 'joinBoardBtn'", JioCustomButton.class);
    joinBoardButtonView = view;
    // The debouncing listener keeps rapid repeat taps from calling jionBtnClicked more than once
    // per burst. The fragment also disables the button inside that handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jionBtnClicked(p0);
      }
    });
    target.textNoInternet = Utils.findRequiredViewAsType(source, R.id.text_no_internet, "field 'textNoInternet'", TextView.class);
    target.progressBarLayout = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'progressBarLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardInviteMemberFragment target = this.target;
    // Reading the field into a local first lets the method null it before clearing the fields, so
    // a second unbind() throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any later callback that touches them,
    // such as the app bar listener, would hit nulls.
    target.invitersImage = null;
    target.inviteImgLayout = null;
    target.closeBtn = null;
    target.inviterNameText = null;
    target.boardNameText = null;
    target.boardInfoText = null;
    target.mCollapsingToolbar = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.boarddWallImage = null;
    target.scrollView = null;
    target.inviterExtraText = null;
    target.joinBoardBtn = null;
    target.textNoInternet = null;
    target.progressBarLayout = null;

    // Clearing the listener drops the view's reference to the fragment held by the anonymous
    // handler.
    joinBoardButtonView.setOnClickListener(null);
    joinBoardButtonView = null;
  }
}
