/*
 * Connects an invite-contact row's child views to fields on its holder, and later releases them.
 * The constructor looks up six views by resource id inside the row's root view and assigns them to
 * the holder. unbind nulls the same six fields, so the holder no longer keeps those views
 * reachable.
 */
package com.meldalia.cloud.tej.client.frag.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class InviteContactViewHolder_ViewBinding implements Unbinder {
  private InviteContactViewHolder target;

  @UiThread
  public InviteContactViewHolder_ViewBinding(InviteContactViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given class; if the view is
    // missing, the quoted field name appears in the thrown exception.
    target.mDisplayNameTextView = Utils.findRequiredViewAsType(source, R.id.contact_display_name_tv, "field 'mDisplayNameTextView'", AMTextView.class);
    target.mDetailTextView = Utils.findRequiredViewAsType(source, R.id.contact_detail_name_tv, "field 'mDetailTextView'", AMTextView.class);
    target.mProfileImage = Utils.findRequiredViewAsType(source, R.id.invite_contact_profile, "field 'mProfileImage'", ImageView.class);
    target.mMimeTypeIcon = Utils.findRequiredViewAsType(source, R.id.mimetype_icon, "field 'mMimeTypeIcon'", ShapeFontButton.class);
    target.mContributorIcon = Utils.findRequiredViewAsType(source, R.id.contributors_icon, "field 'mContributorIcon'", ShapeFontButton.class);
    target.mUserProfileIcon = Utils.findRequiredViewAsType(source, R.id.invite_user_profile_icon, "field 'mUserProfileIcon'", ShapeFontButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteContactViewHolder target = this.target;
    // A second unbind finds target already null and throws, instead of silently clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDisplayNameTextView = null;
    target.mDetailTextView = null;
    target.mProfileImage = null;
    target.mMimeTypeIcon = null;
    target.mContributorIcon = null;
    target.mUserProfileIcon = null;
  }
}
