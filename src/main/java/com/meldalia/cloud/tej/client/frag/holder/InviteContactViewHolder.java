/*
 * Holds the views of one invite-contact row: a display name, a detail line, a profile image and
 * three font icons. Each field is public, so code outside the class can set it directly.
 */
package com.meldalia.cloud.tej.client.frag.holder;

import android.widget.ImageView;

import butterknife.BindView;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

import unnamed.ContactViewHolderBase;

public class InviteContactViewHolder extends ContactViewHolderBase {


    @BindView(R.id.contact_display_name_tv)
    public AMTextView mDisplayNameTextView;

    @BindView(R.id.contact_detail_name_tv)
    public AMTextView mDetailTextView;

    @BindView(R.id.invite_contact_profile)
    public ImageView mProfileImage;

    @BindView(R.id.mimetype_icon)
    public ShapeFontButton mMimeTypeIcon;

    @BindView(R.id.contributors_icon)
    public ShapeFontButton mContributorIcon;

    @BindView(R.id.invite_user_profile_icon)
    public ShapeFontButton mUserProfileIcon;

    /**
     * The constructor is protected, takes no item view and passes null up to
     * ContactViewHolderBase.
     */
    protected InviteContactViewHolder() {
        super(null);
    }

}
