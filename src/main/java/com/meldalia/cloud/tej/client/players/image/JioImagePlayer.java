/*
 * Shows one image file full screen inside a player fragment, with pinch zoom and an owner label
 * for shared board files. setData stores the file and callback. onViewCreated then tags the image
 * with the file id as its transition name and calls refresh, which starts the load. On success the
 * progress bar and placeholder are hidden and a PhotoViewAttacher is attached; on failure the
 * placeholder icon replaces the image and taps on the frame go to the callback. The attacher is
 * shared state, released by releaseZoom, onDestroy or a new attach, and taps on it toggle
 * playerState.
 */
package com.meldalia.cloud.tej.client.players.image;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import com.vallelia.jio.jiosdk.system.IFile;
import com.meldalia.cloud.tej.client.players.PlayerState;
import com.meldalia.cloud.tej.common.Util;

import jio.cloud.drive.R;

import uk.co.senab.photoview.PhotoViewAttacher;

import unnamed.BasePlayerFragment;
import unnamed.PlayerCallback;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class JioImagePlayer extends BasePlayerFragment {

    @BindView(R.id.image_compound_view)
    FrameLayout mParentFrame;

    @BindView(R.id.fullscreen_image)
    ImageView imageFullScreenMain;

    @BindView(R.id.waiting_progress_bar)
    ProgressBar waitingProgressBar;


    @BindView(R.id.play_icon_view_pager)
    ShapeFontButton playVideoBtn;

    @BindView(R.id.default_place_holder)
    ShapeFontButton mDefaultPlaceHolder;

    @BindView(R.id.owner_info_layout)
    LinearLayout mOwnerNameLayout;

    @BindView(R.id.owner_name_textview)
    TextView mOwnerName;

    /**
     * Created only after an image has loaded, and null before that and after release, so every use
     * checks for null first.
     */
    private PhotoViewAttacher zoomAttacher;
    private PlayerCallback callback;
    /**
     * Records whether the owner label was last faded out (FULLSCREEN) or shown (NORMAL); only the
     * tap listener changes it.
     */
    private PlayerState playerState = PlayerState.NORMAL;


    /**
     * The owner label is shown only for board files that the current user does not own and whose
     * owner name is non-null and non-empty; otherwise its visibility is left as the layout set it.
     */
    private void refresh() {
        playVideoBtn.setVisibility(View.GONE);
        loadImage(mFile);
        if (mFile.getIsBoard() && !mFile.getIsCurrUserOwner() && (mFile.getOwnerFullName() != null && !mFile.getOwnerFullName().isEmpty())){
            mOwnerName.setText(mFile.getOwnerFullName());
            mOwnerNameLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.player_image, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setData must run before the view is created; with no file nothing loads and the view
        // stays as inflated.
        if (mFile != null) {
            ViewCompat.setTransitionName(imageFullScreenMain,  mFile.getId());
            refresh();
        }
    }

    @Override
    public View getTargetView() {
        return imageFullScreenMain;
    }

    @Override
    public void resetZoom() {
        if (zoomAttacher != null) {
            // Any exception from setScale is caught and ignored, so a failed reset leaves the
            // current zoom as it is.
            try {
                zoomAttacher.setScale(1f);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    /**
     * Only stores the values; nothing is loaded until onViewCreated calls refresh.
     */
    @Override
    public void setData(IFile file,PlayerCallback callback) {
        mFile = file;
        this.callback = callback;
    }

    @Override
    public void releaseZoom() {
        if (zoomAttacher != null) {
            zoomAttacher.cleanup();
            zoomAttacher = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (zoomAttacher != null) {
            zoomAttacher.cleanup();
            zoomAttacher = null;
        }
        callback = null;
    }

    private void loadImage(final IFile file) {
        imageFullScreenMain.setVisibility(View.VISIBLE);

        // The size suffix differs only in its first character: '&size=l' for board files and
        // '?size=l' otherwise; the listener below drives the progress bar, placeholder and zoom.
        Util.loadImage(file, file.getIsBoard() ? "&size=l" : "?size=l", imageFullScreenMain, ImageView.ScaleType.MATRIX, new RequestListener<Object>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
                // A null progress bar means the views have already been unbound, so in that case
                // the listener changes nothing.
                if (waitingProgressBar != null) {
                    waitingProgressBar.setVisibility(View.GONE);
                    showPlaceholder(imageFullScreenMain, mDefaultPlaceHolder);

                    mParentFrame.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            callback.onPlayerTapped();
                        }
                    });
                }

                // Returning false lets Glide finish the request on the target as usual instead of
                // treating it as handled here.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
                if (waitingProgressBar != null) {
                    waitingProgressBar.setVisibility(View.GONE);
                    mDefaultPlaceHolder.setVisibility(View.GONE);
                    // Zoom exists only for images that loaded; after a failed load zoomAttacher
                    // stays null and taps reach the callback through the frame listener instead.
                    attachZoom(imageFullScreenMain);
                }

                return false;
            }
        }, getContext(), ContextCompat.getDrawable(mContext, R.drawable.transparent_drawable), false, true);
    }


    private void showPlaceholder(ImageView previewImageView, ShapeFontButton fileIconButton) {
        previewImageView.setVisibility(View.GONE);
        fileIconButton.setVisibility(View.VISIBLE);
    }

    private void attachZoom(ImageView imageView) {
        // Any earlier attacher is cleaned up first so a reload does not leave two attachers on the
        // same view.
        if (zoomAttacher != null) {
            zoomAttacher.cleanup();
            zoomAttacher = null;
        }
        zoomAttacher = new PhotoViewAttacher(imageView);
        // Zoom is limited to 1x through 4x, with 2x as the middle step.
        zoomAttacher.setMaximumScale(4.0f);
        zoomAttacher.setMediumScale(2.0f);
        zoomAttacher.setMinimumScale(1.0f);
        zoomAttacher.update();

        zoomAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (mFile.getIsBoard() && !mFile.getIsCurrUserOwner() && (mFile.getOwnerFullName() != null && !mFile.getOwnerFullName().isEmpty())){
                    int shortAnimationDuration = getResources().getInteger(
                            android.R.integer.config_shortAnimTime);

                    // Example: in NORMAL the label fades to alpha 0 and the state becomes
                    // FULLSCREEN; the next tap fades it back to 1 and returns to NORMAL. Only
                    // alpha changes, so a faded label still takes up its space.
                    mOwnerNameLayout.animate()
                            .alpha(playerState == PlayerState.FULLSCREEN
                                ? 1f
                                : 0f)
                            .setDuration(shortAnimationDuration);
                    playerState = playerState == PlayerState.FULLSCREEN? PlayerState.NORMAL:PlayerState.FULLSCREEN;
                }

                // The callback hears every tap, whether or not the label was toggled.
                callback.onPlayerTapped();
            }
        });
    }
}
