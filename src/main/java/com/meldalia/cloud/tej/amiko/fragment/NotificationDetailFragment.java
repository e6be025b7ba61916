/*
 * Shows a notification detail screen. It inflates its layout, binds the profile image and four
 * text views by id, and finishes the host activity when the back control is clicked.
 */
package com.meldalia.cloud.tej.amiko.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldalia.cloud.tej.amiko.customui.SelectableRoundedImageView;

import jio.cloud.drive.R;

import unnamed.BaseLoginFragment;

public class NotificationDetailFragment extends BaseLoginFragment {


    @BindView(R.id.profileImageView)
    SelectableRoundedImageView mProfileImage;

    @BindView(R.id.user_name)
    TextView mUserTV;

    @BindView(R.id.board_name)
    TextView mBoardNameTV;

    @BindView(R.id.member_count)
    TextView mMemberCountTV;

    @BindView(R.id.file_count)
    TextView mFileCountTV;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; container is passed only for its layout parameters.
        return inflater.inflate(R.layout.fragment_notification_detail,
                container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens once the view exists; the returned Unbinder is kept in the inherited
        // unbinder field.
        unbinder = ButterKnife.bind(this, view);
        checkArguments(view);
    }

    private void checkArguments(View view) {
        if (getArguments() != null) {
        }
    }

    @Override
    protected void initialize() {

    }

    /**
     * Clicking the view with this resource id ends the whole host activity, not just this
     * fragment.
     */
    @OnClick(2131363023)
    public void onClickBackArrow(View view) {
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    public void releaseResources() {

    }
}
