/*
 * Drives one full-screen video cell: it binds a FullScreenVideoCell view, works out a playback URL
 * from the model and plays it with a media3 ExoPlayer. When a cast session is connected, it sends
 * play, seek and position calls to CastingRepository instead. config wires the listeners, builds
 * the player and calls updateView, which picks the source type and starts playback once the
 * model's playerState is "playing". Player callbacks and two one-second progress tickers report to
 * the host through clickHandler action strings. The flags playerPrepared, playerRunning,
 * playerReleased and needToSeek are shared by these paths and decide whether a tap prepares,
 * resumes or pauses the player.
 */
package com.galsavik.filesdk.components.griditem

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.view.View
import android.widget.ImageView

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView

import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.subsystems.state.model.VideoPlayerState
import com.vallelia.jio.jiosdk.util.JioUtils

import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import org.koin.core.annotation.KoinInternalApi
import org.koin.mp.KoinPlatformTools

import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.BaseViewHolder
import unnamed.CastingRepository
import unnamed.CellItem
import unnamed.DurationFlagListener
import io.reactivex.disposables.Disposable
import unnamed.FullScreenVideoCell
import unnamed.FullScreenVideoItem
import unnamed.KoinComponent
import unnamed.LogUtils
import io.reactivex.Observable
import unnamed.ScopeProvider

/**
 * activity may be null; it is used for the storage-permission check and for building content URIs
 * in updateView.
 */
class FullScreenVideoCellModel(
    override var model: FullScreenVideoItem,
    var themeModel: ThemeModel?,
    private val columns: String,
    private val margin: String,
    private val padding: String,
    private val activity: Activity?
) : CellItem(), KoinComponent {
    /**
     * Source codes are offline = 0, local = 1 and network = 2; getVideoSource maps
     * model.playerSource onto them.
     */
    private val PLAY_FROM_LOCAL_STORAGE = 1
    private val PLAY_FROM_NETWORK = 2
    private var PLAY_FROM_OFFLINE_STORAGE = 0
    /**
     * Starts as network and is overwritten by updateView whenever model.playerSource is non-null.
     */
    private var FINAL_PLAY_SOURCE = PLAY_FROM_NETWORK
    var isFullScreen = false
    /**
     * Switched between normal and fullscreen by the tap listener, the 5-second control timer,
     * disposeVideoProgress and updateUIForFullScreen.
     */
    var playerState = VideoPlayerState.normal
    private var playbackProgressObservable: Observable<Long>? = null
    private var videoProgressDisposable: Disposable? = null
    /**
     * While true, updateProgress drops local ticks, so a tick already queued after disposal does
     * not reach the host.
     */
    private var videoProgressDisposed = false
    /**
     * Same gate as videoProgressDisposed, but for ticks from the remote Timer while casting.
     */
    private var remoteViewProgressDisposed: Boolean = false
    private var remoteViewProgressTimer: Timer? = null
    private var remoteViewProgressTask: TimerTask? = null

    /**
     * Set to true only at STATE_READY with playWhenReady. onPlay reads it to choose between
     * pausing and resuming.
     */
    private var playerRunning: Boolean = false
    /**
     * The network source goes through the default factory, which picks the source type from the
     * URL (the HLS module, media3-exoplayer-hls, is not served here, so streams play progressively).
     * Local and offline sources are read progressively. This needs mediaDataSourceFactory from
     * initPlayer; preparePlayer only calls it when a player exists.
     */
    private fun buildMediaSource(videoSource: Int, uri: Uri): MediaSource {
        return if (videoSource == PLAY_FROM_NETWORK) {
            DefaultMediaSourceFactory(mediaDataSourceFactory!!).createMediaSource(MediaItem.fromUri(uri))
        } else {
            ProgressiveMediaSource.Factory(mediaDataSourceFactory!!).createMediaSource(MediaItem.fromUri(uri))
        }
    }

    private var trackSelector: DefaultTrackSelector? = null
    private var mediaDataSourceFactory: DataSource.Factory? = null

    private var timerDisposable: Disposable? = null
    /**
     * Set by releasePlayer and cleared by onPlay; while it is true, updateView does not start
     * playback on its own.
     */
    private var playerReleased = false

    private var player: ExoPlayer? = null
    /**
     * Set by preparePlayer and cleared by releasePlayer; onPlay resumes a prepared player instead
     * of preparing it again.
     */
    private var playerPrepared = false

    private var mainHandler: Handler? = null

    private var fullScreenView: FullScreenVideoCell? = null
    /**
     * Callbacks for the cast session. duration changes only ask the host to refresh progress, and
     * flag changes switch the remote ticker and the play/pause icon.
     */
    val playerStatus = object : DurationFlagListener {
        override fun onDurationChanged(duration: Long) {
            clickHandler?.invoke(this@FullScreenVideoCellModel, "updateVideoProgress")
        }

        override fun onFlagChanged(flag: Boolean) {
            if (flag) {
                // The remote Timer and its task are cancelled and nulled first, because a
                // cancelled TimerTask cannot be scheduled again; observerRemoteViewProgress then
                // builds fresh ones.
                disposeRemoteViewProgress()
                observerRemoteViewProgress()
                clickHandler?.invoke(this@FullScreenVideoCellModel, "playPauseVideo")
                fullScreenView?.let {
                    it.playIcon?.setIconText(
                        fullScreenView?.rootView?.resources?.getString(
                            fullScreenView?.getFontIcon("iconPause", null) ?: 0
                        )
                    )
                }
                fullScreenView?.applyThemeChange(themeModel)
            } else {
                // On false the remote ticker stops and the play icon returns; the host is not
                // notified here.
                disposeRemoteViewProgress()
                fullScreenView?.let {
                    it.playIcon?.setIconText(
                        fullScreenView?.rootView?.resources?.getString(
                            fullScreenView?.getFontIcon("iconPlayFilled", null) ?: 0
                        )
                    )
                }
                fullScreenView?.applyThemeChange(themeModel)
            }
        }
    }

    // Resolved lazily from the component's own scope, or from Koin's root scope
    @OptIn(KoinInternalApi::class)
    val castingRepository: CastingRepository by lazy(KoinPlatformTools.defaultLazyMode()) {
        val component: KoinComponent = this
        val scope = if (component is ScopeProvider) component.scope else component.koin.scopeRegistry.rootScope
        scope.get<CastingRepository>(CastingRepository::class, null, null)
    }

    /**
     * Taken from model.streaminUrl in updateView and replaced by a content URI when it points at
     * an existing local file.
     */
    private var playBackUrl: String? = null
    /**
     * Set by updateCell when it cannot seek at once; the STATE_READY branch uses it and then
     * clears it.
     */
    private var needToSeek = false

    override val type: String
        get() = model.type

    /**
     * Does nothing until initPlayer has built a player, so callers have to call initPlayer first.
     */
    private fun preparePlayer(videoSource: Int) {
        if (player == null) {
            return
        }
        val uri = Uri.parse(playBackUrl)
        val mediaSource = buildMediaSource(videoSource, uri)
        // Set before prepare so that playback begins as soon as the source reaches the ready
        // state.
        player?.playWhenReady = true
        val seekPosition = model.progressVal?.toLong()
        // prepare is called with position and state reset, which moves playback back to the
        // default position; that is why the seek to model.progressVal must come after it. seekTo
        // treats the value as milliseconds.
        player?.prepare(mediaSource, true, true)
        seekPosition?.let {
            player?.seekTo(it)
        }
        playerPrepared = true

    }

    /**
     * The flags are set even when there is no player, so a later updateView will not auto-start.
     * Stop and release come before nulling the field, and the view falls back to the thumbnail
     * with a play icon.
     */
    fun releasePlayer() {
        videoProgressDisposed = true
        playerReleased = true
        if (player != null) {
            player?.stop()
            player?.release()
            fullScreenView?.videoRoot?.context?.let { abandonAudioFocus(it) }
            player = null
            trackSelector = null
            playerPrepared = false
            playerRunning = false
            // This also cancels the control timer and, in fullscreen state, brings back the normal
            // layout.
            disposeVideoProgress()
            fullScreenView?.let {
                it.playIcon.setIconText(
                    fullScreenView?.rootView?.resources?.getString(
                        fullScreenView?.getFontIcon("iconPlayFilled", null) ?: 0
                    )
                )
                fullScreenView?.applyThemeChange(themeModel)
                fullScreenView?.playerView?.visibility = View.GONE
                fullScreenView?.imageLayout?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only sets playWhenReady. The icon, the ticker and playerRunning are updated later by the
     * STATE_READY callback.
     */
    fun resumePlayer() {
        if (player != null) {
            player?.playWhenReady = true
            player?.getPlaybackState()
        }
    }

    /**
     * getDuration returns a negative value (C.TIME_UNSET) while the duration is unknown, so a
     * player that has not loaded its duration is left playing.
     */
    fun stopPlayer() {
        if (player != null && player?.getDuration()!! > 0) {
            player?.playWhenReady = false
            player?.getPlaybackState()
        }
    }

    /**
     * Unlike stopPlayer, this clears playerRunning at once, shows the play icon and stops the
     * progress ticker, which also cancels the control timer.
     */
    private fun pausePlayer() {
        if (player != null) {
            player?.playWhenReady = false
            playerRunning = false
            fullScreenView?.apply {
                playIcon.setIconText(
                    view.rootView.resources.getString(
                        this.getFontIcon("iconPlayFilled", null)
                    )
                )
                applyThemeChange(themeModel)
            }
            disposeVideoProgress()
        }
    }

    /**
     * Only a transient focus loss pauses playback; permanent loss and regaining focus leave the
     * player as it is.
     */
    private val mAudioFocusChangeListener =
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS -> {}
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> pausePlayer()
                AudioManager.AUDIOFOCUS_GAIN -> {}
            }
        }

    /**
     * Asks for long-term focus on the music stream, using the same listener that abandonAudioFocus
     * later removes. The result of the request is not checked.
     */
    private fun requestAudioFocus(context: Context) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.requestAudioFocus(
            mAudioFocusChangeListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
    }

    private fun abandonAudioFocus(context: Context) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.abandonAudioFocus(mAudioFocusChangeListener)
    }

    /**
     * Used while casting. It pauses the local player, cancels the auto-hide timer and shows the
     * thumbnail and controls with taps on the video area turned off.
     */
    private fun enableRemoteView() {
        stopPlayer()
        stopTimer()
        fullScreenView?.playerView?.visibility = View.GONE
        fullScreenView?.videoRoot?.isEnabled = false
        fullScreenView?.imageLayout?.visibility = View.VISIBLE
        fullScreenView?.videoControls?.visibility = View.VISIBLE
    }

    /**
     * Turns taps on the video area back on. The player view stays hidden until a playback-state
     * callback shows it.
     */
    private fun enableVideoView() {
        fullScreenView?.videoRoot?.isEnabled = true
        fullScreenView?.imageLayout?.visibility = View.VISIBLE
        fullScreenView?.videoControls?.visibility = View.VISIBLE
    }

    /**
     * Matching is exact and case-sensitive. For example, "offline" gives 0, "local" gives 1, and
     * "Local" or any other string gives network (2).
     */
    private fun getVideoSource(playerSource: String): Int {
        return when {
            playerSource.contentEquals("offline") -> PLAY_FROM_OFFLINE_STORAGE
            playerSource.contentEquals("local") -> PLAY_FROM_LOCAL_STORAGE
            else -> PLAY_FROM_NETWORK
        }
    }

    override val aspectRatio: Double
        get() = -1.0


    /**
     * The spinner replaces the controls until STATE_READY hides the spinner and shows the controls
     * again. Audio focus is requested only if a player exists.
     */
    private fun startPlayer(
        bs: FullScreenVideoCell
    ) {
        bs.apply {
            waitingProgressBar.visibility = View.VISIBLE
            playIconParent.visibility = View.VISIBLE
            videoControls.visibility = View.GONE
        }
        preparePlayer(FINAL_PLAY_SOURCE)
        player?.let {
            val context = bs.videoRoot.context
            requestAudioFocus(context)
        }
    }

    /**
     * Counts format and decoder failures that were handled without an alert. Once it is 1, every
     * later error goes to the alert branch.
     */
    private var onlinePlayErrorCheck = 0

    /**
     * Does nothing if a player already exists. The context comes from the bound fullScreenView
     * rather than from the parameter, so no player is built before config binds a view. It also
     * sets mediaDataSourceFactory, which buildMediaSource needs.
     */
    @SuppressLint("UnsafeOptInUsageError")
    private fun initPlayer(view: FullScreenVideoCell) {
        if (player == null) {
            val dataSourceFactory = fullScreenView?.playerView?.context?.let { DefaultDataSource.Factory(it) }
            mediaDataSourceFactory = dataSourceFactory
            val mediaSourceFactory = dataSourceFactory?.let { DefaultMediaSourceFactory(it) }
            val playerContext = fullScreenView?.playerView?.context
            player = mediaSourceFactory?.let {
                ExoPlayer.Builder(playerContext!!)
                    .setMediaSourceFactory(it)
                    .build()
            }
            player?.addListener(object : Player.Listener {
                override fun onRepeatModeChanged(i: Int) {
                    LogUtils.debug(
                        "Exployer state",
                        "@@@ onRepeatModeChanged i=$i"
                    )
                }

                override fun onShuffleModeEnabledChanged(b: Boolean) {
                    LogUtils.debug(
                        "Exployer state",
                        "@@@ onShuffleModeEnabledChanged shuffleModeEnabled=$b"
                    )
                }

                override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
                    LogUtils.debug(
                        "Exployer state",
                        "@@@ onTimelineChanged playbackParameters=$playbackParameters"
                    )
                }

                @SuppressLint("UnsafeOptInUsageError")
                override fun onPlayerError(error: PlaybackException) {
                    LogUtils.debug("Exployer state", "@@@ exoplayer error $error")
                    // Format and decoder failures are handled once before showing the alert
                    if (onlinePlayErrorCheck == 0 && ((error as? ExoPlaybackException)?.type == ExoPlaybackException.TYPE_SOURCE && (error.toString()
                            .contains("UnrecognizedInputFormatException") || error.toString()
                            .contains("UnsupportedFormatException")) || (error as? ExoPlaybackException)?.type == ExoPlaybackException.TYPE_RENDERER && error.toString()
                            .contains("DecoderInitializationException"))
                    ) {
                        // Incremented before branching, so this recovery path runs at most once
                        // for each instance.
                        onlinePlayErrorCheck++
                        if (FINAL_PLAY_SOURCE == PLAY_FROM_NETWORK) {
                            // Show alert dialog
                            view.imageLayout.visibility = View.GONE
                            view.waitingProgressBar.visibility = View.GONE
                            view.videoControls.visibility = View.VISIBLE
                            releasePlayer()
                            clickHandler?.invoke(
                                this@FullScreenVideoCellModel,
                                "showAlertDialog"
                            )
                        } else {
                            // For local or offline sources the host is asked to toggle playback
                            // instead of being shown an alert.
                            clickHandler?.invoke(
                                this@FullScreenVideoCellModel,
                                "playPauseVideo"
                            )
                        }

                    } else {
                        // Show alert dialog
                        view.imageLayout.visibility = View.GONE
                        view.waitingProgressBar.visibility = View.GONE
                        view.videoControls.visibility = View.VISIBLE
                        releasePlayer()
                        clickHandler?.invoke(this@FullScreenVideoCellModel, "showAlertDialog")
                    }
                }

                // The older state callback gives playWhenReady and the state together, and each
                // branch below depends on both.
                override fun onPlayerStateChanged(
                    playWhenReady: Boolean,
                    playbackState: Int
                ) {
                    LogUtils.debug(
                        "Exployer state",
                        "@@@ playWhenReady $playWhenReady playbackState $playbackState"
                    )
                    // The screen stays on only while playback is wanted and the player is neither
                    // idle nor ended. For example, READY with playWhenReady true keeps it on, and
                    // BUFFERING while paused lets it turn off.
                    fullScreenView?.playerView?.keepScreenOn =
                        !(playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) && playWhenReady
                    when (playbackState) {
                        Player.STATE_READY -> {
                            // Only a ready player that is meant to play counts as running. A ready
                            // but paused player falls through to the view toggle at the end.
                            if (playWhenReady) {
                                if (player != null) {
                                    playerRunning = true
                                }
                                view.videoControls.visibility = View.VISIBLE
                                view.waitingProgressBar.visibility = View.GONE
                                view.playIcon?.setIconText(
                                    view.rootView?.resources?.getString(
                                        view.getFontIcon("iconPause", null)
                                    )
                                )
                                view.applyThemeChange(themeModel)
                                observerVideoProgress()
                                // The pending timer is cancelled before a new one starts, so only
                                // one 5-second auto-hide is ever waiting.
                                stopTimer()
                                videoControlsRunTimer()
                                // This applies the position that updateCell could not apply while
                                // the player was not running.
                                if (needToSeek) {
                                    player?.seekTo(model.progressVal?.toLong() ?: 0L)
                                    needToSeek = false
                                }
                            }
                        }
                        // Playback is rewound to 0 and paused, so the next tap on play starts from
                        // the beginning.
                        Player.STATE_ENDED -> {
                            playerRunning = false
                            player?.playWhenReady = false
                            player?.seekTo(0)
                            view.imageLayout.visibility = View.GONE
                            view.waitingProgressBar.visibility = View.GONE
                            view.playIcon?.setIconText(
                                view.rootView?.resources?.getString(
                                    view.getFontIcon("iconPlayFilled", null)
                                )
                            )
                            view.applyThemeChange(themeModel)
                            disposeVideoProgress()
                            // playWhenReady here is the value the callback reported, not the false
                            // just set on the player.
                            if (!playWhenReady) {
                                clickHandler?.invoke(
                                    this@FullScreenVideoCellModel,
                                    "updateVideoProgress"
                                )
                            }
                            stopTimer()
                        }
                        // The ticker stops while the player stalls; the STATE_READY branch starts
                        // it again through observerVideoProgress.
                        Player.STATE_BUFFERING -> {
                            if (playerRunning) {
                                playerRunning = false
                                videoProgressDisposed = true
                                disposeVideoProgress()
                            }
                            if (playWhenReady) {
                                view.waitingProgressBar.visibility = View.VISIBLE
                            }
                        }
                        // Reached after stop or after an error. The spinner is hidden whether or
                        // not playback was running.
                        Player.STATE_IDLE -> {
                            if (playerRunning) {
                                playerRunning = false
                                videoProgressDisposed = true
                                disposeVideoProgress()
                            }
                            view.waitingProgressBar.visibility = View.GONE
                        }
                    }
                    // After every state change the thumbnail is hidden and the player surface is
                    // shown.
                    view.imageLayout.visibility = View.GONE
                    view.playerView.visibility = View.VISIBLE
                }
            })

            // The player is attached to the view only when it was created in this call.
            view.playerView.player = player
        }
    }

    /**
     * The flag is set first so updateProgress ignores any late tick. The observable is cleared
     * only when a live subscription was disposed, so observerVideoProgress rebuilds it next time.
     */
    private fun disposeVideoProgress() {
        videoProgressDisposed = true
        videoProgressDisposable?.let {
            if (!it.isDisposed()) {
                it.dispose()
                playbackProgressObservable = null
            }
        }
        stopTimer()
        // Stopping progress in fullscreen state also restores the controls and the white
        // background, and tells fastScrollClickHandler with -1.
        if (playerState == VideoPlayerState.fullscreen) {
            playerState = VideoPlayerState.normal
            fullScreenView?.apply {
                videoControls.visibility = View.VISIBLE
                videoRoot.setBackgroundColor(Color.parseColor("#FFFFFF"))
            }
            fastScrollClickHandler?.clicked(-1)
        }
    }

    /**
     * A cancelled Timer cannot be reused, so both fields are nulled and observerRemoteViewProgress
     * creates new ones.
     */
    private fun disposeRemoteViewProgress() {
        remoteViewProgressDisposed = true
        remoteViewProgressTask?.cancel()
        remoteViewProgressTimer?.cancel()
        remoteViewProgressTask = null
        remoteViewProgressTimer = null
    }

    /**
     * While casting, a tap only toggles remote playback. Otherwise, with the model "playing" and a
     * URL known, it pauses a running player, resumes a prepared one or prepares a new one.
     */
    fun onPlay() {
        if (!castingRepository.isConnected()) {
            val isVideoDownloadComplete = model.playerState == "playing"
            playerReleased = false
            if (isVideoDownloadComplete) {
                if (playBackUrl != null) {
                    if (player != null) {
                        if (playerRunning) {
                            pausePlayer()
                        } else {
                            // For local sources this may send a permission action to the host and
                            // return false, so nothing starts.
                            if (videoPlayable()) {
                                if (playerPrepared == true) {
                                    player?.playWhenReady = true
                                    observerVideoProgress()
                                    stopTimer()
                                    videoControlsRunTimer()
                                } else {
                                    fullScreenView?.let { startPlayer(it) }
                                }
                            }
                        }
                    }
                    // This runs after the block above, so it also covers a player that was still
                    // null when onPlay began. Here the player is prepared without the spinner that
                    // startPlayer shows.
                    if (player == null) {
                        val bs = fullScreenView
                        bs?.let {
                            initPlayer(it)
                            preparePlayer(FINAL_PLAY_SOURCE)
                            if (player != null) {
                                requestAudioFocus(it.videoRoot.context)
                            }
                        }
                    }
                }

            } else {
                // While the model is not "playing", the spinner is shown and the first right
                // action item's string is sent to the host as the action.
                fullScreenView?.apply {
                    videoControls.visibility = View.GONE
                    waitingProgressBar.visibility = View.VISIBLE
                    clickHandler?.invoke(
                        this@FullScreenVideoCellModel,
                        model.actionItems?.rightItems?.get(0).toString()
                    )
                }
            }
        } else {
            castingRepository.playPauseMedia()
        }
    }

    /**
     * After 5 seconds on the main thread, this hides the controls, turns the background black,
     * switches to fullscreen state and sends model.actionItems.link.app to the host. It overwrites
     * timerDisposable, so the ready and resume paths call stopTimer first.
     */
    private fun videoControlsRunTimer() {
        timerDisposable =
            Observable.timer(
                5L,
                TimeUnit.SECONDS
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    playerState = VideoPlayerState.fullscreen
                    fullScreenView?.videoControls?.visibility = View.GONE
                    fullScreenView?.videoRoot?.setBackgroundColor(
                        Color.parseColor("#000000")
                    )
                    clickHandler?.invoke(
                        this@FullScreenVideoCellModel,
                        model.actionItems?.link?.app.toString()
                    )
                }
    }

    /**
     * ExoPlayer reports playing only when it is ready, playWhenReady is set and playback is not
     * suppressed, so buffering or paused gives false.
     */
    fun isVideoPlaying(): Boolean {
        return player?.isPlaying ?: false
    }

    fun stopTimer() {
        timerDisposable?.let {
            if (!it.isDisposed()) {
                it.dispose()
            }
        }
    }

    /**
     * The model is always replaced. With a view bound, a running player seeks at once; otherwise
     * the seek is deferred through needToSeek and updateView runs again, which may start playback.
     */
    fun updateCell(model: FullScreenVideoItem) {
        this.model = model
        if (fullScreenView != null) {
            if (playerPrepared && playerRunning) {
                LogUtils.debug("FullScreenVideoCellModel", "@@@  seekposition ${model.progressVal}")
                player?.seekTo(model.progressVal?.toLong() ?: 0L)
                needToSeek = false
            } else {
                needToSeek = true
                updateView()
            }
        }
    }

    /**
     * Loads the thumbnail and connects the play, skip and surface taps. The built-in PlayerView
     * controller is disabled, so the cell's own controls are used instead.
     */
    private fun initView(bs: FullScreenVideoCell) {
        val thumbnailView: ImageView = bs.fullscreenImage
        bs.loadThumbnail(model, thumbnailView, model.item.isPrivateFolderObject())
        // Taps on the video area only act while playing. They switch between fullscreen (controls
        // hidden, auto-hide cancelled) and normal (controls shown, auto-hide timer started again).
        bs.videoRoot.setOnClickListener {
            if (playerRunning) {
                if (playerState == VideoPlayerState.fullscreen) {
                    playerState = VideoPlayerState.normal
                    fullScreenView?.videoControls?.visibility = View.VISIBLE
                    if (playerRunning) {
                        videoControlsRunTimer()
                    }
                } else {
                    playerState = VideoPlayerState.fullscreen
                    fullScreenView?.videoControls?.visibility = View.GONE
                    stopTimer()
                }
                fastScrollClickHandler?.clicked(-1)
            }
        }

        bs.playIconParent.setOnClickListener {
            onPlay()
        }
        bs.forwardByTimeIconParent.setOnClickListener {
            onForwardByTime()
        }
        bs.backwardByTimeIconParent.setOnClickListener {
            onRewindByTime()
        }
        // A visibility of 0 (View.VISIBLE) hides the built-in controller again right away.
        bs.playerView?.setControllerVisibilityListener(
            PlayerView.ControllerVisibilityListener { visibility ->
                if (visibility == 0) {
                    bs.playerView.hideController()
                }
            }
        )
        bs.playerView.useController = false

    }

    /**
     * Moves back 10,000 ms from the current position, for example from 25,000 to 15,000, or asks
     * the cast session to rewind.
     */
    fun onRewindByTime() {
        if (!castingRepository.isConnected()) {
            player?.seekTo((player?.currentPosition ?: 0) - 10000)
        } else {
            castingRepository.onRewind()
        }
    }

    /**
     * Moves forward 10,000 ms, for example from 25,000 to 35,000; while casting, the repository
     * does the forward step.
     */
    fun onForwardByTime() {
        if (!castingRepository.isConnected()) {
            player?.seekTo((player?.currentPosition ?: 0) + 10000)
        } else {
            castingRepository.onForward()
        }
    }

    /**
     * Only the "updateVideoProgress" action is forwarded; the tick value is not passed on. Casting
     * checks the remote flag and local playback checks the local one.
     */
    private fun updateProgress(
        progress: Long
    ) {
        if (castingRepository.isConnected()) {
            if (remoteViewProgressDisposed == false) {
                clickHandler?.invoke(
                    this@FullScreenVideoCellModel,
                    "updateVideoProgress"
                )
            }
        } else {
            if (videoProgressDisposed == false) {
                clickHandler?.invoke(
                    this@FullScreenVideoCellModel,
                    "updateVideoProgress"
                )

            }
        }
    }

    /**
     * The interval observable is created once and reused. Each call disposes the previous
     * subscription and subscribes again, so only a single subscription is active. Ticks come
     * every second on the main thread.
     */
    private fun observerVideoProgress() {
        player?.let { exoPlayer ->
            if (playbackProgressObservable == null) {
                playbackProgressObservable =
                    Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .map { exoPlayer.currentPosition }

            }
            playbackProgressObservable?.apply {
                videoProgressDisposable?.dispose()
                videoProgressDisposed = false
                videoProgressDisposable = observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::updateProgress)
            }
        }

    }

    /**
     * The task runs at once and then every 1000 ms on the Timer's own thread, so updateProgress
     * and clickHandler are called off the main thread. Because the fields are reused while they
     * are non-null, a second call does not schedule a second task.
     */
    private fun observerRemoteViewProgress() {
        remoteViewProgressDisposed = false
        if (remoteViewProgressTask == null) {
            remoteViewProgressTask = object : TimerTask() {
                override fun run() {
                    updateProgress(castingRepository.getPlayerPosition())
                }
            }
        }
        if (remoteViewProgressTimer == null) {
            remoteViewProgressTimer = Timer()
            remoteViewProgressTimer?.scheduleAtFixedRate(
                remoteViewProgressTask,
                0, 1000L
            )
        }
    }

    /**
     * Local playback gives 0 when the player is missing or not playing, for example while paused
     * or buffering; casting asks the repository.
     */
    fun getVideoCurrentPosition(): Long {
        return if (!castingRepository.isConnected()) {
            player?.let {
                if (isVideoPlaying()) {
                    it.currentPosition
                } else {
                    0
                }
            } ?: 0
        } else {
            castingRepository.getPlayerPosition() ?: 0
        }
    }

    /**
     * Local playback gives 0 without a player, otherwise ExoPlayer's duration in milliseconds.
     */
    fun getVideoDuration(): Long {
        return if (!castingRepository.isConnected()) {
            player?.let {
                it.getDuration()
            } ?: 0
        } else {
            castingRepository.videoDuration ?: 0
        }
    }

    /**
     * Gives a whole-number percentage, for example 30,000 of 120,000 ms gives 25. A duration of 0
     * throws ArithmeticException, which is caught and gives 0, and a null player also gives 0 even
     * while casting.
     */
    fun getVideoProgress(): Long {
        try {
            if (player != null) {
                return (getVideoCurrentPosition() * 100) / getVideoDuration()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * Gives an empty string when the model has no player source.
     */
    fun getVideoSource(): String {
        return model.playerSource ?: ""
    }

    /**
     * Gives an empty string until updateView has set a URL.
     */
    fun getVideoUrl(): String {
        return playBackUrl ?: ""
    }

    /**
     * Locally, the seek is applied only while playing; at other times the slider value is dropped.
     * While casting, the remote ticker is stopped before the seek is sent.
     */
    fun seekToSliderValue(seekPosition: Long) {
        if (!castingRepository.isConnected()) {
            fullScreenView?.let {
                if (player != null && isVideoPlaying() == true) {
                    player?.seekTo(seekPosition)
                }
            }
        } else {
            disposeRemoteViewProgress()
            castingRepository.seekToPosition(seekPosition?.toLong() ?: 0)
        }
    }

    /**
     * Order matters: the view must be bound before initPlayer, which reads its context, and before
     * updateView, which may start playback. A tap on the cell root sends link.app to the host.
     */
    override fun config(view: BaseViewHolder) {
        if (view is FullScreenVideoCell) {
            fullScreenView = view.apply { this.applyThemeChange(themeModel) }
            val bs = fullScreenView
            bs?.let { initView(it) }

            bs?.let { initPlayer(it) }
            updateView()
            fullScreenView?.view?.setOnClickListener {
                clickHandler?.invoke(this, model.actionItems?.link?.app.toString())
            }
        }

    }

    /**
     * Network and offline sources need no check. For local sources, status 0 allows playback, 2
     * sends "requestPermission", and any other status sends "showPermissionRationale".
     */
    private fun videoPlayable(): Boolean {
        return if (!(FINAL_PLAY_SOURCE == PLAY_FROM_OFFLINE_STORAGE || FINAL_PLAY_SOURCE == PLAY_FROM_NETWORK)) {
            if (PermissionManager.getPermissionStatus(
                    activity, PermissionManager.PermissionCategory.STORAGE
                ) == 0
            ) {
                true
            } else {
                if (PermissionManager.getPermissionStatus(
                        activity, PermissionManager.PermissionCategory.STORAGE
                    ) == 2
                ) {
                    clickHandler?.invoke(this, "requestPermission")
                } else {
                    clickHandler?.invoke(this, "showPermissionRationale")
                }
                false
            }
        } else {
            true
        }
    }

    /**
     * While casting, this only switches to the remote layout. Otherwise it resolves the URL and
     * source, then starts playback if the URL is non-empty, the model is "playing" and the user
     * has not released the player; if not, it shows the thumbnail and controls.
     */
    fun updateView() {
        if (!castingRepository.isConnected()) {
            enableVideoView()
            val isVideoDownloadComplete = model.playerState == "playing"
            playBackUrl = model.streaminUrl
            val streamingUrl = model.streaminUrl
            if (streamingUrl != null) {
                val uri = Uri.parse(streamingUrl)
                val filePath =
                    if (uri != null && "file".equals(uri.scheme, ignoreCase = true)) uri.path else streamingUrl
                val file = File(filePath)
                if (file.exists()) {

                    // An existing local file is played through a content URI from JioUtils; if
                    // that gives null, the original URL is kept.
                    val contentUri = JioUtils.getContentUri(activity?.applicationContext, file)
                    if (contentUri != null) {
                        playBackUrl = contentUri.toString()
                    }
                }
            }

            // A null playerSource keeps the previous source code.
            model.playerSource?.let {
                FINAL_PLAY_SOURCE = getVideoSource(it)
            }

            LogUtils.debug(
                "FullScreenVideoCellModel",
                "@@@  playbackUrl $playBackUrl playerstate $isVideoDownloadComplete final source $FINAL_PLAY_SOURCE"
            )

            fullScreenView?.let {
                if (playBackUrl != null && playBackUrl?.isEmpty() == false && isVideoDownloadComplete && !playerReleased) {
                    if (player == null) {
                        initPlayer(it)
                    }
                    if (videoPlayable()) {
                        startPlayer(it)
                    }

                } else {
                    it.videoControls.visibility = View.VISIBLE
                    it.imageLayout.visibility = View.VISIBLE
                }
            }
        } else {
            enableRemoteView()
        }
    }

    /**
     * true sets fullscreen state, a black background and hidden controls; false sets normal state,
     * a white background and visible controls. Timers and the player are not changed.
     */
    override fun updateUIForFullScreen(isFullScreen: Boolean) {
        this.isFullScreen = isFullScreen
        var playerState = VideoPlayerState.normal
        val backGroudnColor: String
        val visibility = if (isFullScreen == true) {
            playerState = VideoPlayerState.fullscreen
            backGroudnColor = "#000000"
            View.GONE
        } else {
            backGroudnColor = "#FFFFFF"
            View.VISIBLE
        }
        this.playerState = playerState
        fullScreenView?.videoRoot?.setBackgroundColor(Color.parseColor(backGroudnColor))
        fullScreenView?.videoControls?.visibility = visibility
    }

}
