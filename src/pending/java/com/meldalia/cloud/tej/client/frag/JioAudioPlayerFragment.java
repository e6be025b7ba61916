/*
 * Shows a mini audio player bar that mirrors the shared JioAudioPlayerHelper singleton. It renders
 * the current item's title, artwork, progress and play/pause icon, and forwards button taps back
 * to that helper. State comes in two ways: newInstance or setMedia hand in an item, position,
 * duration and playing flag, and refreshPlayer pushes them to the views; after that, the
 * playerListener callbacks from the helper drive further updates. Views must be bound in
 * onViewCreated before any refresh touches them, and most view-updating methods return early when
 * a view or the activity is null. Closing stops the helper, drops the listener and hides the bar.
 */
package com.meldalia.cloud.tej.client.frag;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService;
import com.vallelia.jio.jioboardsdk.system.JioBoardFile;
import com.vallelia.jio.jiosdk.exception.JioTejException;
import com.meldalia.cloud.tej.client.app.MainActivity;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import com.meldalia.cloud.tej.client.frag.bean.IFile;
import com.meldalia.cloud.tej.client.frag.bean.UploadFile;
import com.meldalia.cloud.tej.client.players.Helper.JioAudioPlayerHelper;
import com.meldalia.cloud.tej.common.Util;

import java.util.Locale;

import jio.cloud.drive.R;
import unnamed.BaseLoginFragment;
import androidx.core.content.ContextCompat;
import unnamed.se;
import unnamed.sq;

public class JioAudioPlayerFragment extends BaseLoginFragment implements View.OnClickListener {

    /**
     * Playing flag from the arguments or setMedia; refreshPlayer passes its negation to
     * updatePlayPauseState.
     */
    private boolean playing = false;
    /**
     * Set true by onPaused and false by onPlaybackStarted and onError; onFailed resets the
     * play/pause icon only while it is false.
     */
    private boolean hasError = false;
    /**
     * Shared debounce flag for next and previous: a tap on either button blocks both until
     * clickGuardReset runs.
     */
    private boolean navigating = false;

    // Re-enables the next/previous buttons once the debounce delay has passed.
    Runnable clickGuardReset = new Runnable() {
        @Override public void run() {
            navigating = false;
        }
    };

    /**
     * Receives playback events from the helper; it is added in refreshPlayer and removed in
     * closePlayer and onDestroy, so updates arrive only between those points.
     */
    JioAudioPlayerHelper.PlaybackListener playerListener = new JioAudioPlayerHelper.PlaybackListener() {
        @Override
        public void onCompleted(int position, int duration, String filePath) {
            // When the bar was hidden, completion brings it back, showing whatever item the helper
            // now reports as active.
            if (mPlayListFrame.getVisibility() == View.GONE) {
                JioAudioPlayerFragment.this.showMedia(JioAudioPlayerHelper.getInstance().getActiveMedia());
            }
            // Stores the final position and duration in the fields as well as drawing them.
            updateProgress(position, duration);
        }

        @Override
        public void onBufferingUpdate(int percent) {}

        @Override
        public void onPlaybackStarted(int position, int duration, IFile media) {
            JioAudioPlayerFragment.this.showMedia(media);
            // Unlike updateProgress, these two calls draw the values without storing them in
            // position and duration.
            updateProgressBar(position, duration);
            updateStatusText(position, duration);
            hasError = false;
        }

        @Override
        public void onProgress(int position, int duration) {}

        @Override
        public void onPaused(int position, int duration, String filePath) {
            // true selects the play icon (icon_video) and the play_state description.
            updatePlayPauseState(true);
            hasError = true;
        }

        @Override
        public void onFailed(Object error) {
            if (null != error) {
                // A non-null error is cast to JioTejException, and its message is toasted with a
                // duration argument of 0.
                JioTejException jioTejException = (JioTejException) error;
                String errorString = jioTejException.getErrorMessage();
                Util.showToast(getActivity(), errorString, 0);
            }
            // The icon switches to icon_pause only while hasError is false, which means after a
            // start or an error rather than after a pause.
            if (!hasError) {
                updatePlayPauseState(false);
            }
        }

        @Override
        public void onError(int position, int duration, String filePath) {
            updatePlayPauseState(true);
            // The bar drops to 0 while the status text keeps the last position it showed.
            updateProgressBar(0, duration);
            hasError = false;
        }

        @Override
        public void onStateChanged(boolean playing) {}

        @Override
        public void onPreparing(IFile media) {
            // false selects the pause icon while the item prepares.
            updatePlayPauseState(false);
        }

        @Override
        public void onStopped() {
            // Hides the bar and clears media, but leaves the listener registered.
            hidePlayer();
        }
    };

    /**
     * Argument keys written by newInstance and read back in onViewCreated.
     */
    private static final String MEDIA = "com.meldalia.cloud.tej.client.frag.JioAudioPlayerFragment.MEDIA";
    private static final String POSITION = "com.meldalia.cloud.tej.client.frag.JioAudioPlayerFragment.POSITION";
    private static final String DURATION = "com.meldalia.cloud.tej.client.frag.JioAudioPlayerFragment.DURATION";
    private static final String PLAYING = "com.meldalia.cloud.tej.client.frag.JioAudioPlayerFragment.PLAYING";

    /**
     * Filled through the _ViewBinding class in onViewCreated and nulled when that binding is
     * unbound, so they are null before binding and after unbind.
     */
    @BindView(R.id.album_art_container) FrameLayout mFrameLayout;
    @BindView(R.id.min_audio_player_screen_layer) FrameLayout mPlayListFrame;
    @BindView(R.id.image_album_art) ImageView mAlbumArt;
    @BindView(R.id.audio_progress_bar) ProgressBar mPlaybackProgressBar;
    @BindView(R.id.txt_title) TextView mSongTitleTextView;
    @BindView(R.id.txt_duration) TextView mSongStatusTextView;
    @BindView(R.id.btn_play_pause) ShapeFontButton mPlayPause;
    @BindView(R.id.btn_stop) ShapeFontButton mCloseButton;
    @BindView(R.id.btn_next) ShapeFontButton mNextButton;
    @BindView(R.id.btn_previous) ShapeFontButton mPreviousButton;
    @BindView(R.id.playback_details) LinearLayout mPlaybackDetails;

    /**
     * Current item; while it is null, refreshPlayer and refreshAlbumArt do nothing. hidePlayer
     * resets it to null.
     */
    private IFile media;
    private int position;
    private int duration;

    /**
     * Packs the item and playback state into the arguments bundle so they survive fragment
     * re-creation; onViewCreated unpacks them, defaulting to 0, 0 and false.
     */
    public static JioAudioPlayerFragment newInstance(IFile media, int position, int duration, boolean playing) {
        JioAudioPlayerFragment fragment = new JioAudioPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(MEDIA, media);
        bundle.putInt(POSITION, position);
        bundle.putInt(DURATION, duration);
        bundle.putBoolean(PLAYING, playing);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!getEventBus().b(this) && !getEventBus().a(getClass())) {
            getEventBus().a(this);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching; the fragment manager adds the returned view to container.
        return inflater
                .inflate(R.layout.fragment_player_audio, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come first because the bind methods and refreshPlayer dereference the
        // injected views.
        unbinder = ButterKnife.bind(this, view);

        // Arguments are read before refreshPlayer, which returns early while media is still null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            media = bundle.getParcelable(MEDIA);
            position = bundle.getInt(POSITION, 0);
            duration = bundle.getInt(DURATION, 0);
            playing = bundle.getBoolean(PLAYING, false);
        }

        bindCloseButton();
        bindNextButton();
        bindPreviousButton();
        bindPlayPauseButton();
        refreshPlayer();
        mSongTitleTextView.setSelected(true);

        // The bar container is shown only while the helper reports active playback and the
        // fragment is attached; otherwise it starts hidden until showMedia reveals it.
        if (JioAudioPlayerHelper.getInstance().isPlaybackActive()) {
            if (null != getActivity()) {
                ((MainActivity) getActivity()).onMiniPlayerShown();
                mPlayListFrame.setVisibility(View.VISIBLE);
            }
        } else {
            mPlayListFrame.setVisibility(View.GONE);
        }
    }


    private void bindNextButton() {
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (navigating) {
                    return;
                }
                playNext();
                // Cancelling any pending reset before posting keeps at most one queued, so the
                // lock lifts 250 ms after this tap.
                navigating = true;
                v.removeCallbacks(clickGuardReset);
                v.postDelayed(clickGuardReset, 250);
            }
        });
    }

    @Override
    protected void onStateSynced() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != getActivity()) {
            ((MainActivity) getActivity()).onMiniPlayerResumed();
        }
    }

    /**
     * Empty: each button uses its own listener, set in the bind methods.
     */
    @Override
    public void onClick(View v) {

    }


    @Override
    public void onDestroy() {
        // Removes the helper's reference to playerListener before the fragment goes away.
        unregisterListener();
        super.onDestroy();
    }

    public void unregisterListener() {
        JioAudioPlayerHelper.getInstance().removeListener(playerListener);
    }

    /**
     * Fixed name string for this fragment.
     */
    public static String getFragmentName() {
        return "JioAudioPlayerFragment";
    }

    /**
     * Replaces the shown item and playback state and re-renders them through refreshPlayer; a null
     * media leaves the views untouched.
     */
    public void setMedia(IFile media, int position, int duration, boolean playing) {
        this.media = media;
        this.position = position;
        this.duration = duration;
        this.playing = playing;
        refreshPlayer();
    }

    private void playNext() {
        JioAudioPlayerHelper.getInstance().playNext();
    }

    private void bindCloseButton() {
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops playback and removes the listener, then hides the bar and clears the item.
                closePlayer();
                hidePlayer();
            }
        });
    }

    private void bindPreviousButton() {
        mPreviousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (navigating) {
                    return;
                }
                JioAudioPlayerHelper.getInstance().playPrevious();
                navigating = true;
                v.removeCallbacks(clickGuardReset);
                v.postDelayed(clickGuardReset, 250);
            }
        });
    }

    private void bindPlayPauseButton() {
        mPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the current item to the helper; the icon changes later through the
                // listener callbacks, not here.
                JioAudioPlayerHelper.getInstance().togglePlayback(media);
            }
        });
    }

    /**
     * Called from hidePlayer: leaves full-screen mode and keeps the layout within the screen.
     */
    private void restoreWindowFlags() {
        if (getActivity() == null) {
            return;
        }
        Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    }

    private void refreshPlayer() {
        if (null == media) {
            return;
        }
        // Upload items are not played: playback stops, and the views and listener are left as they
        // are.
        if (media instanceof UploadFile) {
            JioAudioPlayerHelper.getInstance().stop();
        } else {
            registerListener();
            // playing is negated because updatePlayPauseState(true) shows the play icon, so an
            // item that is playing shows the pause icon.
            updatePlayPauseState(!playing);
            updateTitle();
            updateProgress(position, duration);
            refreshAlbumArt();
            // Both the artwork and the details row open the full viewer.
            bindAlbumClicks();
        }
    }

    private void bindAlbumClicks() {
        mFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onArtworkClicked();
            }
        });

        mPlaybackDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onArtworkClicked();
            }
        });
    }

    protected void onArtworkClicked() {
        // Board items are looked up through a short-lived bound service before they open.
        if (null != media && media.getIsBoard()) {
            final Context context = getContext();
            Intent serviceIntent = new Intent(context, BoardSyncService.class);
            if (null != context) {
                // BIND_AUTO_CREATE starts the service if needed. The connection unbinds itself in
                // finally, whether the item opens or the lookup throws, so it stays bound for this
                // one lookup only.
                context.bindService(serviceIntent, new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder iBinder) {
                        try {
                            BoardSyncService.LocalBinder binder = (BoardSyncService.LocalBinder) iBinder;
                            // The board is found by the item's parent key, and the item within it
                            // by the item's id, then cast to JioBoardFile.
                            JioBoardFile jioBoardFile = (JioBoardFile) binder.getService()
                                    .getBoard(media.getParentKey())
                                    .getItemByKey(media.getId());
                            JioAudioPlayerHelper.getInstance().openBoardAudio(getActivity(), jioBoardFile, mFrameLayout);
                        } finally {
                            context.unbindService(this);
                        }
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName componentName) {
                    }
                }, Context.BIND_AUTO_CREATE);
            }
        } else {
            // Other items first update the activity's navigation state, only when the host is a
            // MainActivity, then open the viewer into mFrameLayout.
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).updateNavigationState(false, false);
            }
            JioAudioPlayerHelper.getInstance().openAudioViewer(getActivity(), media, mFrameLayout);
        }
    }

    private void registerListener() {
        JioAudioPlayerHelper.getInstance().addListener(playerListener);
    }

    private void updatePlayPauseState(boolean isPlaying) {
        if (null == mPlayPause || null == getActivity()) {
            return;
        }

        // Example: isPlaying true gives icon_video and play_state; false gives icon_pause and
        // pause_state.
        int resId = isPlaying ? R.string.icon_video : R.string.icon_pause;
        int stringId = isPlaying ? R.string.play_state : R.string.pause_state;
        String desc = getActivity().getString(stringId);
        mPlayPause.setContentDescription(desc);
        mPlayPause.setIconText(getResources().getString(resId));
    }

    private void updateTitle() {
        if (null == mSongTitleTextView) {
            return;
        }

        // A null item shows an empty title.
        String title = null == media ? "" : media.getTitle();
        mSongTitleTextView.setText(title);
    }

    /**
     * Stores the values so that later refreshes such as setMedia see the latest position, then
     * draws them.
     */
    private void updateProgress(int position, int duration) {
        this.position = position;
        this.duration = duration;
        refreshProgress(this.position, this.duration);
    }

    private void refreshProgress(int position, int duration) {
        updateProgressBar(position, duration);
        updateStatusText(position, duration);
    }

    private void updateProgressBar(int position, int duration) {
        if (null == mPlaybackProgressBar) {
            return;
        }

        // Percent of duration, truncated; for example, 45000 of 180000 ms gives 25. A duration of
        // 0 or less yields 0 instead of dividing by zero.
        int progress = duration <= 0 ? 0 : (int) ((position * 100.0) / duration);
        mPlaybackProgressBar.setProgress(progress);
    }

    private void updateStatusText(int position, int duration) {
        if (null == mSongStatusTextView) {
            return;
        }

        // The outer format uses a fixed locale while formatTime uses the default; for example,
        // 125000 and 180000 ms give "02:05 / 03:00".
        String text = String.format(Locale.UK, "%s / %s", formatTime(position), formatTime(duration));
        mSongStatusTextView.setText(text);
    }

    private void closePlayer() {
        JioAudioPlayerHelper.getInstance().stop();
        unregisterListener();
    }

    public void hidePlayer() {
        View view = getView();
        if (null != view) {
            view.setVisibility(View.GONE);
            if (null != getActivity()) {
                ((MainActivity) getActivity()).onMiniPlayerHidden();
            }
        }
        // Clearing media turns later refreshPlayer and refreshAlbumArt calls into no-ops until
        // showMedia or setMedia supplies an item. The window flags are restored even when the view
        // is already gone.
        media = null;
        restoreWindowFlags();
    }

    private void refreshAlbumArt() {
        if (null ==  media || null == mAlbumArt) {
            return;
        }
        loadAlbumArt(media);
    }

    private void loadAlbumArt(IFile media) {
        if (null == getActivity()) {
            return;
        }
        se requestListener = new se() {
            @Override
            public boolean a(@Nullable GlideException e, Object model, sq target, boolean isFirstResource) {
                if (mAlbumArt != null) {
                    mAlbumArt.setImageResource(R.drawable.audio_default_icon);
                }
                return false;
            }

            @Override
            public boolean a(Object resource, Object model, sq target, DataSource dataSource, boolean isFirstResource) {
                // Success callback: does nothing and returns false.
                return false;
            }
        };
        // Board files already carry a query string, so the size parameter is appended differently.
        String config = media.getIsBoard() ? "&size=s" : "?size=s";
        // The default audio icon is also passed as the placeholder drawable.
        Util.loadThumbnail(media, config, mAlbumArt, ImageView.ScaleType.CENTER_CROP, requestListener, getContext(), ContextCompat.getDrawable(getActivity(), R.drawable.audio_default_icon), false, true);
    }

    private String formatTime(long milliseconds) {
        // Negative times clamp to 0, which prints as "00:00".
        if (milliseconds < 0) {
            milliseconds = 0;
        }
        long totalSeconds = milliseconds / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        // Hours appear only when non-zero: 3725000 ms is 3725 s, so 1 h, 2 min and 5 s, printed
        // "1:02:05"; 125000 ms prints "02:05".
        String formatString = hours > 0 ? "%d:%02d:%02d" : "%02d:%02d";
        Object[] args = hours > 0 ? new Object[]{hours, minutes, seconds} : new Object[]{minutes, seconds};
        return String.format(Locale.getDefault(), formatString, args);
    }

    /**
     * Called by the listener when playback starts or completes. It acts only while attached: it
     * stores the item, redraws the art and title, shows the pause icon and reveals the bar.
     */
    protected void showMedia(IFile media) {
        if (null != getActivity()) {
            this.media = media;

            refreshAlbumArt();

            updateTitle();
            updatePlayPauseState(false);
            ((MainActivity) getActivity()).onMiniPlayerShown();
            mPlayListFrame.setVisibility(View.VISIBLE);
        }
    }
}
