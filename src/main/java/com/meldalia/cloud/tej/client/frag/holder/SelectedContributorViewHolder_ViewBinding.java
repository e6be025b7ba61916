/*
 * Binds the six view fields of a SelectedContributorViewHolder to views found by id inside a row
 * view, and clears them again on unbind. Each lookup is required and typed, so a missing id or a
 * view of the wrong class throws during binding rather than leaving a null field for later code.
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

public class SelectedContributorViewHolder_ViewBinding implements Unbinder {
  private SelectedContributorViewHolder target;

  @UiThread
  public SelectedContributorViewHolder_ViewBinding(SelectedContributorViewHolder target,
      View source) {
    this.target = target;

    // Lookups run in field order; the first failing one throws and leaves the earlier fields
    // already set on the target.
    target.mDisplayNameTextView = Utils.findRequiredViewAsType(source, R.id.display_name_tv, "field 'mDisplayNameTextView'", AMTextView.class);
    target.mDetailTextView = Utils.findRequiredViewAsType(source, R.id.detail_name_tv, "field 'mDetailTextView'", AMTextView.class);
    target.mProfileImage = Utils.findRequiredViewAsType(source, R.id.invite_contact_profile_img_view, "field 'mProfileImage'", ImageView.class);
    target.mMimeTypeIcon = Utils.findRequiredViewAsType(source, R.id.mime_type_icon_img, "field 'mMimeTypeIcon'", ShapeFontButton.class);
    target.mContributorRemoveIcon = Utils.findRequiredViewAsType(source, R.id.contributors_remove_icon, "field 'mContributorRemoveIcon'", ShapeFontButton.class);
    target.mUserProfileIcon = Utils.findRequiredViewAsType(source, R.id.invite_user_profile_icon_img, "field 'mUserProfileIcon'", ShapeFontButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling this.target before clearing the fields makes a second
    // unbind throw IllegalStateException instead of clearing again.
    SelectedContributorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDisplayNameTextView = null;
    target.mDetailTextView = null;
    target.mProfileImage = null;
    target.mMimeTypeIcon = null;
    target.mContributorRemoveIcon = null;
    target.mUserProfileIcon = null;
  }
}
