/*
 * Binds the five view fields of a BoardMemberViewHolder from a member row layout and clears them
 * on unbind. The constructor throws if any id is absent from source or its view has the wrong
 * class. unbind throws on a second call, because it clears target before nulling the fields.
 */
package com.meldalia.cloud.tej.board.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class BoardMemberViewHolder_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and null after unbind.
   */
  private BoardMemberViewHolder target;

  @UiThread
  public BoardMemberViewHolder_ViewBinding(BoardMemberViewHolder target, View source) {
    this.target = target;

    // The quoted description is used only in the error message raised when the lookup or the cast
    // fails.
    target.mImgMemberProfilePic = Utils.findRequiredViewAsType(source, R.id.img_member_profile_pic, "field 'mImgMemberProfilePic'", ImageView.class);
    target.mTxtMemberName = Utils.findRequiredViewAsType(source, R.id.txt_member_name, "field 'mTxtMemberName'", TextView.class);
    target.txtDefaultIcon = Utils.findRequiredViewAsType(source, R.id.txt_default_icon, "field 'txtDefaultIcon'", AMTextView.class);
    target.mImgRemoveMember = Utils.findRequiredViewAsType(source, R.id.img_remove_member, "field 'mImgRemoveMember'", ShapeFontButton.class);
    target.mTxtOwner = Utils.findRequiredViewAsType(source, R.id.txt_owner, "field 'mTxtOwner'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardMemberViewHolder target = this.target;
    // Checking target first turns a repeated unbind into an immediate IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgMemberProfilePic = null;
    target.mTxtMemberName = null;
    target.txtDefaultIcon = null;
    target.mImgRemoveMember = null;
    target.mTxtOwner = null;
  }
}
