/*
 * Binds the notification detail layout's user name, board name, file count, member count and
 * profile image views into fields of a NotificationDetailFragment, and sends taps on the back icon
 * to its onClickBackArrow handler. The constructor fills the fields from the inflated source view.
 * unbind reverses this by nulling the fields and detaching the listener, and it can succeed only
 * once per binding.
 */
package com.meldalia.cloud.tej.amiko.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.SelectableRoundedImageView;

import jio.cloud.drive.R;

public class NotificationDetailFragment_ViewBinding implements Unbinder {
  private NotificationDetailFragment target;

  /**
   * Held only so that unbind can remove the click listener, because the fragment keeps no field
   * for the back icon.
   */
  private View backIconView;

  @UiThread
  public NotificationDetailFragment_ViewBinding(final NotificationDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException that names the quoted field if the id is missing
    // from source or the view has a different type, so a layout without one of these views fails
    // here.
    target.mUserTV = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserTV'", TextView.class);
    target.mBoardNameTV = Utils.findRequiredViewAsType(source, R.id.board_name, "field 'mBoardNameTV'", TextView.class);
    target.mFileCountTV = Utils.findRequiredViewAsType(source, R.id.file_count, "field 'mFileCountTV'", TextView.class);
    target.mMemberCountTV = Utils.findRequiredViewAsType(source, R.id.member_count, "field 'mMemberCountTV'", TextView.class);
    target.mProfileImage = Utils.findRequiredViewAsType(source, R.id.profileImageView, "field 'mProfileImage'", SelectableRoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.notification_detail_back_icon, "method 'onClickBackArrow'");
    backIconView = view;
    // The listener is a Butter Knife DebouncingOnClickListener, which ignores repeated taps in
    // quick succession; target is final so the anonymous class can call into it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackArrow(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationDetailFragment target = this.target;
    // A second call finds target already null and throws. Clearing this.target first marks the
    // binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserTV = null;
    target.mBoardNameTV = null;
    target.mFileCountTV = null;
    target.mMemberCountTV = null;
    target.mProfileImage = null;

    // Removing the listener stops the view from holding the anonymous class, and with it the
    // fragment.
    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
