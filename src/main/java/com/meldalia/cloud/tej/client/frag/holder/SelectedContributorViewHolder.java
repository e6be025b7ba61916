/*
 * Holds the views of one selected-contributor row as public fields that
 * SelectedContributorViewHolder_ViewBinding fills in and later clears: name and detail texts, a
 * profile image, mime-type and profile icons, and a remove icon. It adds no behavior, and its
 * constructor passes null to BaseViewHolder.
 */
package com.meldalia.cloud.tej.client.frag.holder;

import android.widget.ImageView;

import butterknife.BindView;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

import unnamed.BaseViewHolder;

public class SelectedContributorViewHolder extends BaseViewHolder {

    @BindView(R.id.display_name_tv)
    public AMTextView mDisplayNameTextView;

    @BindView(R.id.detail_name_tv)
    public AMTextView mDetailTextView;

    @BindView(R.id.invite_contact_profile_img_view)
    public ImageView mProfileImage;

    @BindView(R.id.mime_type_icon_img)
    public ShapeFontButton mMimeTypeIcon;

    @BindView(R.id.contributors_remove_icon)
    public ShapeFontButton mContributorRemoveIcon;

    @BindView(R.id.invite_user_profile_icon_img)
    public ShapeFontButton mUserProfileIcon;

    protected SelectedContributorViewHolder() {
        super(null);
    }
}
