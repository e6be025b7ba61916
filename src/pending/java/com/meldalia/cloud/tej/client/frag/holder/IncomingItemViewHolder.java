/*
 * Holds the views of one incoming-notification row: a profile button, description, what and when
 * texts, and a read-status view. All fields are package-visible, so code in this package can
 * assign and fill them.
 */
package com.meldalia.cloud.tej.client.frag.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import jio.cloud.drive.R;

import unnamed.ViewHolderBase;

public class IncomingItemViewHolder extends ViewHolderBase {

    @BindView(R.id.incoming_profile)
    ImageButton mProfile;

    @BindView(R.id.incoming_description)
    TextView mTextDesc;

    @BindView(R.id.incoming_what)
    TextView mTextWhat;

    @BindView(R.id.incoming_when)
    TextView mTextWhen;

    @BindView(R.id.incoming_read_status)
    View mReadStatus;

}
