/*
 * Shows a board invitation screen built from a board object or an error message handed in by the
 * host. Setters must run before the view is created, because onViewCreated reads them once. That
 * method binds the views, then either fills in the board details or shows the error, and hooks a
 * collapse animation onto the app bar. Close records the event and finishes the activity. Join
 * checks connectivity, records the event and then asks the host activity to join. That call casts
 * the host to BoardInviteMemberActivity, so the fragment must be hosted there.
 */
package com.meldalia.cloud.tej.board.invite;

import android.os.Bundle;
import android.support.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.vallelia.jio.jioboardsdk.system.JioBoard;
import com.meldalia.cloud.tej.board.info.ScrollAppBarLayout;
import com.meldalia.cloud.tej.client.ui.JioCustomButton;
import com.meldalia.cloud.tej.common.Util;

import jio.cloud.drive.R;

import unnamed.AppLogger;
import com.meldalia.cloud.tej.client.frag.BaseFragment;
import unnamed.EventTracker;
import unnamed.LanguageSetter;
import androidx.core.content.ContextCompat;
import unnamed.fu;
import unnamed.se;
import unnamed.sq;

/**
 * Board Invite Member fragment
 */

public class BoardInviteMemberFragment extends BaseFragment {

    @BindView(R.id.inviter_image)
    ImageView invitersImage;

    @BindView(R.id.inviter_img_layout)
    LinearLayout inviteImgLayout;

    @BindView(R.id.close_button)
    View closeBtn;

    @BindView(R.id.inviter_name_text)
    TextView inviterNameText;

    @BindView(R.id.board_name_text)
    TextView boardNameText;

    @BindView(R.id.board_info_text)
    TextView boardInfoText;

    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbar;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.appbar_board_details)
    ScrollAppBarLayout appBarLayout;

    @BindView(R.id.board_wall_image)
    ImageView boarddWallImage;

    @BindView(R.id.invite_scrollview)
    NestedScrollView scrollView;

    @BindView(R.id.inviter_extra_text)
    TextView inviterExtraText;

    @BindView(R.id.join_board_btn)
    JioCustomButton joinBoardBtn;

    @BindView(R.id.text_no_internet)
    TextView textNoInternet;

    @BindView(R.id.layout_progress)
    FrameLayout progressBarLayout;




    /**
     * Used only when no board has been set.
     */
    private String errorMessage;
    private JioBoard jioBoard;

    /**
     * The value is read only in onViewCreated, so setting it after the view exists has no visible
     * effect.
     */
    public void setBoard(JioBoard jioBoard) {
        this.jioBoard = jioBoard;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_board_invite_member,container,false);
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Stored in the unbinder field so these bindings can be released later. Every @BindView
        // field is null until this line runs.
        unbinder = ButterKnife.bind(this, rootView);

        // Close logs the event to both recorders before finishing the host activity.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LanguageSetter.onInviteClosed(getContext().getApplicationContext());
                EventTracker.getInstance().onInviteClosed();
                getActivity().finish();
            }
        });
        // A board wins over an error message. If neither is set, or the message is empty, the
        // inflated layout is left untouched.
        if(jioBoard != null){
            bindBoard(jioBoard);
        } else if(!TextUtils.isEmpty(errorMessage)) {
            showError(errorMessage);
        }
        // Registered in both cases, including after showError has collapsed the app bar.
        initAppBarListener();
    }

    private void bindBoard(JioBoard board) {
        // The size parameter is appended with '&' as is, so "u?id=1" becomes "u?id=1&size=l".
        if( !TextUtils.isEmpty(board.getCoverPicUrl())) {
            loadImage(board.getCoverPicUrl()+"&size=l", boarddWallImage,
                    R.drawable.empty_boardfeed_placeholder_bg, false);
        }
        // The inviter picture is loaded with circle set to true, unlike the cover image.
        if( board.getJioBoardInviter() != null &&
                !TextUtils.isEmpty(board.getJioBoardInviter().getInviterProfilePic())) {
            loadImage(board.getJioBoardInviter().getInviterProfilePic(), invitersImage,
                    R.drawable.ic_profile_android, true);
        }
        if(!TextUtils.isEmpty(board.getBoardName())) {
            boardNameText.setText(board.getBoardName());
        }
        if(board.getJioBoardInviter() != null &&
                !TextUtils.isEmpty(board.getJioBoardInviter().getInviterFirstName())) {
            // Only the first name is checked before the names are joined with a space, so "Ana"
            // and "Roy" give "Ana Roy".
            inviterNameText.setText(board.getJioBoardInviter().getInviterFirstName() + " " + board.getJioBoardInviter().getInviterLastName());
            inviterExtraText.setText(getString(R.string.has_invited_to_join_board));
        }
            // Always runs, whatever the checks above found. For example, 3 files and 2 members
            // gives the quantity string for 3 files, a space, then the quantity string for 2
            // members.
            boardInfoText.setText(String.format("%s %s",
                    getResources().getQuantityString(R.plurals.picker_file_count, board.getFilesCount(), board.getFilesCount()),
                    getResources().getQuantityString(R.plurals.members, board.getMembersCount(), board.getMembersCount()))
            );
    }


    private void initAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // The offset grows more negative as the bar collapses. With a scroll range of 300,
                // an offset of -300 gives 0 (fully collapsed) and -120 gives -180, which counts as
                // expanded.
                int i = Math.abs(offset) - appBarLayout.getTotalScrollRange();
                AppLogger.log(BoardInviteMemberFragment.class.getSimpleName(), "AppBar offset " + i);
                if (i == 0) {
                    // Starting animate() on every offset change retargets the running animation.
                    // The inviter image shrinks and fades out over 500 ms only at full collapse.
                    inviteImgLayout.animate()
                            .scaleX(0).scaleY(0).alpha(0)
                            .setInterpolator(new fu()).setDuration(500); // collapsed
                } else {
                    inviteImgLayout.animate()
                            .scaleX(1).scaleY(1).alpha(1)
                            .setInterpolator(new fu()).setDuration(500); // expanded
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.join_board_btn)
    public void jionBtnClicked(View view) {
        // The button is disabled and progress shown before the network check, so a second tap
        // cannot start another join.
        joinBoardBtn.setEnabled(false);
        progressBarLayout.setVisibility(View.VISIBLE);
        // When offline, the UI is restored and a connectivity message is shown instead of joining.
        if(!Util.isNetworkAvailable(getActivity())) {
            if(progressBarLayout!=null){
                progressBarLayout.setVisibility(View.GONE);
            }
            joinBoardBtn.setEnabled(true);
            Util.showMessage(getActivity(), getResources().getString(R.string.no_connectivity), -1);
            return;
        } else {
            LanguageSetter.onInviteJoined(getContext().getApplicationContext());
            EventTracker.getInstance().onInviteJoined();
            // Progress is hidden before joinBoard is called, but the button stays disabled on this
            // path.
            if(progressBarLayout!=null){
                progressBarLayout.setVisibility(View.GONE);
            }
            ((BoardInviteMemberActivity)getActivity()).joinBoard();
        }

    }

    @Override
    protected void setupToolbar() {
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        // The toolbar is first installed as the activity's action bar, then titled from a string
        // resource.
        String title = getString(R.string.invite_members);
        toolbar.setTitle(title);
    }


    /**
     * Collapses the bar and hides the inviter image and scroll content, so only the message
     * remains. An empty message falls back to a generic string.
     */
    private void showError(String message) {
        appBarLayout.setExpanded(false);
        invitersImage.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        if( !TextUtils.isEmpty(message)) {
            textNoInternet.setText(message);
        } else {
            textNoInternet.setText(getString(R.string.something_went_wrong));
        }
        textNoInternet.setVisibility(View.VISIBLE);
    }

    /**
     * Delegates to Util.loadImage with the resource as the placeholder drawable. An empty URL does
     * nothing, leaving the view's current image.
     */
    private void loadImage(String url, ImageView imageView, int placeholderResId, boolean circle) {
        if( !TextUtils.isEmpty(url) ) {
            Util.loadImage(url, imageView, null, new se() {
                @Override
                public boolean a(@Nullable GlideException e, Object o, sq target, boolean b) {
                    imageView.setImageResource(placeholderResId);
                    return false;
                }

                @Override
                public boolean a(Object o, Object o1, sq target, DataSource dataSource, boolean b) {
                    return false;
                }
            }, imageView.getContext(), false, ContextCompat.getDrawable(getActivity(), placeholderResId), circle, false);
        }
    }
}
