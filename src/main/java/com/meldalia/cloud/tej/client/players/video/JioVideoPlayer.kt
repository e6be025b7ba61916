/*
 * Shows one video item as a thumbnail with a play button, and plays it with a Media3 ExoPlayer
 * inside a PlayerView. onViewCreated builds the view and player through initView and initPlayer,
 * but only when setData has already supplied an item. A tap on play runs startPlayer, which picks
 * a source: a local path, an offline copy, or a network URL that tryPlayOnline requests and
 * onFilePlayBackUrlResponse receives. Each path stores its URL in playBackUrl, and preparePlayer
 * reads it from there. Positions are saved per item id through VideoPlayerPositions on pause and
 * stop, and restored on prepare. Certain format and decoder errors fall back once to online
 * playback.
 */
package com.meldalia.cloud.tej.client.players.video

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView

import com.bumptech.glide.load.engine.GlideException
import com.galsavik.coresdk.service.manager.PermissionManager
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.board.inter.BoardInterMediateActivity
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import com.privilix.StringProvider

import unnamed.ServiceLocator
import unnamed.VideoPlayerBinding
import com.bumptech.glide.request.RequestListener
import unnamed.DrawableIds2
import unnamed.PlayBackInfo
import unnamed.StringRepository
import com.bumptech.glide.load.DataSource
import unnamed.BaseMediaFragment
import unnamed.FieldValidationHandler
import unnamed.ScreenMode
import com.bumptech.glide.request.target.Target
import unnamed.SdkModule
import unnamed.ResourceIds

class JioVideoPlayer : BaseMediaFragment() {
    /**
     * Supplied by setData and notified through isValid on container taps and on some controller
     * visibility changes; cleared in onDestroy.
     */
    private var mListener: FieldValidationHandler? = null

    /**
     * Looked up in onViewCreated and set to the loading string there.
     */
    var statusText: TextView? = null

    private var mainHandler: Handler? = null
    private var player: ExoPlayer? = null
    private var trackSelector: DefaultTrackSelector? = null
    /**
     * Per-item position store, obtained in initPlayer only when the app context is non-null; while
     * it is null, saving and restoring positions are skipped.
     */
    private var mVideoPlayerPositions: VideoPlayerPositions? = null
    /**
     * Only a transient focus loss pauses playback, which also saves the position and logs a pause;
     * a permanent loss and a regain of focus are ignored.
     */
    private val mAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            pausePlayer()
        }
    }

    /**
     * What preparePlayer plays: a file path set by startPlayer for local or offline sources, or
     * the resolved URL set by onFilePlayBackUrlResponse.
     */
    private var playBackUrl: String? = null
    /**
     * Holds one of the PLAY_FROM_* constants, recording which source was chosen last.
     */
    private var FINAL_PLAY_SOURCE = PLAY_FROM_NETWORK
    /**
     * Counts fallbacks to online playback after a format or decoder error. It is reset to 0 in
     * onViewCreated and whenever a local or offline source is chosen, so at most one online retry
     * happens between resets.
     */
    private var onlinePlayErrorCheck = 0
    /**
     * Toggled between normal and fullscreen by container taps on board items the current user does
     * not own.
     */
    private var playerState = ScreenMode.NORMAL
    private val previousPlayerPosition: Long?
        private get() {
            // Saved position in milliseconds for the current item, or 0 when the store or the item
            // is missing; preparePlayer seeks only when the value is non-null.
            return if (mVideoPlayerPositions == null || mItem == null) 0L else mVideoPlayerPositions!!.getPosition(
                mItem!!.id
            )
        }

    /**
     * Builds a DefaultDataSource factory from the PlayerView's context and prepares a progressive
     * source from the item's raw playBackUrl, using an empty string when there is none. It then
     * replaces any previous player with a new one that starts on its own and does not repeat. The
     * listener it adds switches the spinner and thumbnail by playback state and routes errors.
     */
    private fun initPlayer() {
        val context = App.getAppContext()
        if (context != null) {
            mVideoPlayerPositions = VideoPlayerPositions.getInstance(context)
        }
        mainHandler = Handler()
        var factory: DefaultDataSource.Factory? = null
        val context1 = binding!!.playerView.context
        if (binding!!.playerView != null && context1 != null) {
            factory = DefaultDataSource.Factory(context1)
        }
        // Throws IllegalStateException when no factory could be made, so no player is ever built
        // without a data source.
        checkNotNull(factory)
        val videoSource = ProgressiveMediaSource.Factory(factory)
            .createMediaSource(MediaItem.fromUri(mItem?.playBackUrl ?: ""))
        val mediaSourceFactory = DefaultMediaSourceFactory(factory)
        // Releasing first keeps a single player instance when initPlayer runs again.
        releasePlayer()
        player = ExoPlayer.Builder(
            binding!!.playerView.context
        ).setMediaSourceFactory(mediaSourceFactory).build()
        player!!.prepare(videoSource)
        player!!.repeatMode = Player.REPEAT_MODE_OFF
        player!!.playWhenReady = true
        binding!!.playerView.player = player
        binding!!.playerView.requestFocus()
        if (player != null) {
            trackSelector = this.context?.let { DefaultTrackSelector(it) }
            player?.addListener(object : Player.Listener {
                override fun onLoadingChanged(isLoading: Boolean) {}
                // Buffering shows the spinner. Ended pauses and seeks to 0, so the next play
                // starts from the beginning. Ready hides the spinner and, while playing, logs a
                // resume if the position is past 0 and a play otherwise. In every state the
                // PlayerView is made visible.
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_BUFFERING -> {
                            binding!!.loadingView.visibility = View.VISIBLE
                            binding!!.fullscreenImage.visibility = View.GONE
                        }
                        Player.STATE_ENDED -> {
                            player?.playWhenReady = false
                            player?.seekTo(0)
                            binding!!.fullscreenImage.visibility = View.GONE
                            binding!!.loadingView.visibility = View.GONE
                        }
                        Player.STATE_IDLE -> {
                            binding!!.fullscreenImage.visibility = View.GONE
                            binding!!.loadingView.visibility = View.GONE
                        }
                        Player.STATE_READY -> {
                            if (playWhenReady && player != null) {
                                if (mItem != null) {
                                    val duration = player!!.duration
                                    if (player!!.currentPosition > 0) {
                                        // The position sent is currentPosition / 1000 % 60, the
                                        // seconds within the current minute: at 125000 ms this
                                        // gives 125 % 60 = 5.
                                        JioAnalyticUtil.logVideoPlayEvent(
                                            "VIDEO_RESUME", mItem!!.id,
                                            mItem!!.title, "Folder", duration,
                                            player!!.currentPosition / 1000 % 60, null,
                                            null, App.getAppContext()
                                        )
                                    } else {
                                        JioAnalyticUtil.logVideoPlayEvent(
                                            "VIDEO_PLAY", mItem!!.id, mItem!!.title
                                            , "Folder", duration, player!!.currentPosition / 1000 % 60, null,
                                            null, App.getAppContext()
                                        )
                                    }
                                }
                            }
                            binding!!.fullscreenImage.visibility = View.GONE
                            binding!!.loadingView.visibility = View.GONE
                        }
                    }
                    binding!!.playerView.visibility = View.VISIBLE
                }

                override fun onRepeatModeChanged(repeatMode: Int) {}
                override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
                override fun onPlayerError(error: PlaybackException) {
                    // Falls back only while the counter is 0, and only for two kinds of error: a
                    // source error whose text names an unrecognized or unsupported format, or a
                    // renderer error naming decoder initialization. Every other error, and any
                    // error after the retry, shows a generic snackbar and stops.
                    if (onlinePlayErrorCheck == 0 && ((error as? ExoPlaybackException)?.type == ExoPlaybackException.TYPE_SOURCE && (error.toString().contains(
                            "UnrecognizedInputFormatException", false
                        ) ||
                                error.toString()
                                    .contains("UnsupportedFormatException", false)) || (error as? ExoPlaybackException)?.type == ExoPlaybackException.TYPE_RENDERER &&
                        error.toString().contains("DecoderInitializationException", false))
                    ) {
                        // Incremented before the retry, so a failure of the online attempt lands
                        // in the else branch.
                        onlinePlayErrorCheck++
                        tryPlayOnline()
                    } else {
                        Util.showCustomSnackBar(
                            this@JioVideoPlayer.activity, stringProvider.getString("an_error_occured"),
                            Snackbar.LENGTH_LONG
                        )
                        stopPlayer()
                    }
                }

                override fun onPositionDiscontinuity(reason: Int) {}
                override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}
            })
            binding!!.playerView.player = player
        }
    }

    private fun initView() {
        // Loads the thumbnail first, so it is visible before any playback starts.
        loadImageView(mItem, binding.fullscreenImage)
        binding.playerContainer.setOnClickListener {
            val file = mItem
            // The toggle needs a board item that the current user does not own and that has a
            // non-empty owner name; isValid is called on every tap regardless.
            if (file != null && file.getIsBoard() && !file.getIsCurrUserOwner() && mItem?.ownerFullName != null) {
                val ownerFullName: CharSequence? = file.ownerFullName
                if (ownerFullName == null || ownerFullName.length != 0) {
                    playerState = if (playerState === ScreenMode.FULLSCREEN)
                        ScreenMode.NORMAL
                    else
                        ScreenMode.FULLSCREEN
                }
            }

            mListener?.isValid()
        }
        binding.playButton.setOnClickListener { startPlayer() }
        if (binding.playerView != null) binding.playerView.setControllerVisibilityListener(
            PlayerView.ControllerVisibilityListener { visibility ->
                // A visible controller in normal mode needs no notification
                if (visibility != View.VISIBLE || mListener?.getValidationResult() != ScreenMode.NORMAL) {
                    mListener?.isValid()
                }
            }
        )
        // Controls stay hidden until startPlayer enables them, and stopPlayer disables them again.
        binding.playerView.setUseController(false)
    }

    /**
     * Uses the mobile thumbnail size, or the "&size=m" suffix for board items, with a transparent
     * drawable as the placeholder. A bitmap result also becomes the PlayerView's default artwork.
     * Both callbacks return false, so Glide still applies the result or the error to the target
     * itself.
     */
    private fun loadImageView(file: IFile?, image: ImageView) {
        var size: String? = DriveConstants.ThumbnailSize.MOBILE_URL.value
        if (file != null && file.getIsBoard()) {
            size = "&size=m"
        }
        Util.loadImage(
            file, size,
            image, ImageView.ScaleType.CENTER,
            object : RequestListener<Any> {
                override fun onLoadFailed(
                    e: GlideException?,
                    o: Any?,
                    target: Target<Any>,
                    b: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Any,
                    o: Any,
                    target: Target<Any>?,
                    dataSource: DataSource,
                    b: Boolean
                ): Boolean {
                    if (resource is BitmapDrawable && binding.playerView != null) {
                        binding.playerView.defaultArtwork = resource as Drawable?
                    }
                    return false
                }
            }, context, ContextCompat.getDrawable(requireContext(), DrawableIds2.transparent_drawable), false, true
        )
    }

    /**
     * Handles the playback URL lookup result: reports the error, or prepares the player
     * with the resolved URL when it belongs to the current item.
     *
     * @param info the resolved URL, the requested URL and the error, if any
     */
    private fun onFilePlayBackUrlResponse(info: PlayBackInfo) {
        // A response that arrives after the item has been cleared, for example after onDestroy, is
        // dropped.
        if (mItem == null) {
            return
        }
        if (null != info.exception) {
            val tejException: JioTejException? = info.exception
            if (null != tejException) {
                // This code triggers a board detail sync for the item's parent key, in addition to
                // the handling below.
                if ("BRSOM0403".equals(tejException.code, ignoreCase = true) || "BRSOM0403".equals(
                        tejException.code, ignoreCase = true
                    )
                ) {
                    mContext?.let {
                        BoardSyncService.triggerBoardDetailSync(
                            mItem?.parentKey.toString(),
                            it
                        )
                    }
                }
                // One code is compared exactly, ignoring case, and the others are looked up as
                // substrings of the comma-separated list. Matches pass the error to the board
                // files observable and fire a delta sync; any other code shows its display error
                // instead.
                if ("BRSOM0402".equals(tejException.code, ignoreCase = true) || "BRSOM0404,BRSOM0110,BINVS0003,TEJUF0437".contains(
                        tejException.code.toString()
                    )
                ) {
                    // Assumes the host activity is a BoardInterMediateActivity: a null activity
                    // yields null, and any other type throws ClassCastException.
                    val fsb = (activity as BoardInterMediateActivity?)?.boardFilesObservable
                    fsb?.throwError(tejException)
                    mContext?.let { BoardSyncService.fireDelta(it) }
                } else {
                    Util.showCustomSnackBar(
                        activity, tejException.displayError,
                        Snackbar.LENGTH_LONG
                    )
                }
                val file = mItem
                if (file != null) {
                    // A failure is logged as a play event with -1 for both duration and position,
                    // and with the server error response attached.
                    val duration = -1L
                    JioAnalyticUtil.logVideoPlayEvent(
                        "VIDEO_PLAY",
                        file.id,
                        file.title,
                        "Folder", duration,
                        duration,
                        null,
                        tejException.serverErrorResponse,
                        App.getAppContext()
                    )
                }
                stopPlayer()
            }
        } else if (!TextUtils.isEmpty(info.playBackUrl)) {
            // The resolved URL is used only if the URL that was requested still equals the current
            // item's, so a late reply meant for another item is ignored.
            if (info.rawPlayBackUrl == mItem?.playBackUrl) {
                val action = info.playBackUrl
                if (action != null) {
                    playBackUrl = action
                    FINAL_PLAY_SOURCE = PLAY_FROM_NETWORK
                    // Connectivity is checked again here; when offline, only the snackbar is shown
                    // and the player is left as it was.
                    if (Util.isConnected(context)) {
                        preparePlayer((FINAL_PLAY_SOURCE))
                        if (player != null) {
                            val file = mItem
                            if (file != null) {
                                val duration = player!!.duration
                                JioAnalyticUtil.logVideoPlayEvent(
                                    "VIDEO_PLAY",
                                    file.id, file.title,
                                    "Folder",
                                    duration,
                                    player!!.currentPosition / 1000 % 60,
                                    null,
                                    null,
                                    App.getAppContext()
                                )
                            }
                        }
                    } else {
                        Util.showCustomSnackBar(
                            activity, stringProvider.getString("no_connectivity"),
                            Snackbar.LENGTH_LONG
                        )
                    }
                }
            }
        }
    }

    /**
     * Saves the position before pausing, so a later preparePlayer can resume from it, and logs a
     * pause event.
     */
    private fun pausePlayer() {
        if (player != null) {
            persistPlayerPosition()
            player!!.playWhenReady = false
            val file = mItem
            if (file != null) {
                val duration = player!!.duration
                JioAnalyticUtil.logVideoPlayEvent(
                    "VIDEO_PAUSE",
                    file.id, file.title,
                    "Folder",
                    duration,
                    player!!.currentPosition / 1000 % 60,
                    null,
                    null,
                    App.getAppContext()
                )
            }
        }
    }

    /**
     * A position at or past the duration counts as finished, so the saved entry is removed instead
     * of stored. With a duration of 60000 and a position of 60000, the entry is removed and the
     * next play starts at 0. Media3 reports an unknown duration as C.TIME_UNSET, a large negative
     * value, which is why stopPlayer saves only when the duration is positive.
     */
    private fun persistPlayerPosition() {
        if (mItem != null) {
            var position: Long? = null
            if (player != null) {
                position = player!!.currentPosition
                if (position != null && player != null && position >= player!!.duration) {
                    if (mVideoPlayerPositions != null) mVideoPlayerPositions!!.removePosition(
                        mItem?.id
                    )
                    position = null
                }
            }
            if (position != null && mVideoPlayerPositions != null) {
                mVideoPlayerPositions!!.setPosition(mItem?.id, position)
            }
        }
    }

    private fun preparePlayer(playSource: Int) {
        // A network source with an empty URL returns without touching the player; a null player
        // also makes the rest do nothing.
        if (PLAY_FROM_NETWORK == playSource && TextUtils.isEmpty(
                playBackUrl
            )
        ) {
            return
        }
        if (null != player) {
            var videoSource: ProgressiveMediaSource? = null
            val context = binding!!.playerView.context
            val factory = if (binding!!.playerView != null && context != null) DefaultDataSource.Factory(context) else null
            // A plain absolute path parses to a Uri without a scheme, and DefaultDataSource reads
            // such a Uri as a local file, so local, offline and network sources share this path.
            if (null != factory) videoSource = ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(Uri.parse(playBackUrl)))
            if (null != videoSource) player?.prepare(videoSource)
            player?.playWhenReady = true
            player?.repeatMode = Player.REPEAT_MODE_OFF
            val position = previousPlayerPosition
            if (null != position) {
                player?.seekTo(position)
            }
            if (null != videoSource) {
                // Passes resetPosition as false, so the seek to the saved position just made is
                // kept.
                player?.prepare(videoSource, false, true)
            }
        }
    }

    /**
     * Stops and releases the player, then nulls it so the null checks elsewhere see no player; a
     * second call does nothing.
     */
    private fun releasePlayer() {
        if (player != null) {
            player!!.stop()
            player!!.release()
            player = null
            trackSelector = null
        }
    }

    private fun requestAudioFocus() {
        // The non-null cast throws when the fragment has no context, so this must run while it is
        // attached.
        val audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.requestAudioFocus(
            mAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
    }

    /**
     * Shows the spinner, enables the controls and hides the play button. It then picks a source in
     * order: the item's path when canPlayFromLocal holds and the storage permission status is 0,
     * then an offline copy, then a network lookup that completes asynchronously.
     */
    private fun startPlayer() {
        binding.loadingView.visibility = View.VISIBLE
        binding.playerView.useController = true
        binding.playButton.visibility = View.GONE

        //Check for offline file if available
        val offlineFile = FileUtil.getOfflineFile(mContext, mItem, false)
        if (FileUtil.canPlayFromLocal(mItem) && PermissionManager.getPermissionStatus(
                activity,
                PermissionManager.PermissionCategory.STORAGE
            ) == 0
        ) {
            FINAL_PLAY_SOURCE = PLAY_FROM_LOCAL_STORAGE
            onlinePlayErrorCheck = 0
            playBackUrl = mItem?.path
            preparePlayer(PLAY_FROM_LOCAL_STORAGE)
        } else if (offlineFile != null) {
            FINAL_PLAY_SOURCE = PLAY_FROM_OFFLINE_STORAGE
            onlinePlayErrorCheck = 0
            playBackUrl = offlineFile.absolutePath
            preparePlayer(FINAL_PLAY_SOURCE)
        } else {
            tryPlayOnline()
        }
        if (player != null) {
            requestAudioFocus()
            val position = player!!.currentPosition
            // A play event is logged here only when playback is at or before position 0; a resumed
            // position skips it.
            if (position <= 0) {
                if (mItem != null) {
                    val duration = player!!.duration
                    JioAnalyticUtil.logVideoPlayEvent(
                        "VIDEO_PLAY",
                        mItem!!.id,
                        mItem!!.title,
                        "Folder",
                        duration,
                        player!!.currentPosition / 1000 % 60,
                        null,
                        null,
                        App.getAppContext()
                    )
                }
            }
        }
    }

    private fun stopPlayer() {
        // The player is stopped in every case, but its position is saved only when the duration is
        // positive. The UI reset below always runs.
        val hasDuration = player != null && player!!.duration > 0
        player?.stop()
        if (hasDuration) persistPlayerPosition()
        binding.playerView.useController = false
        binding.playButton.visibility = View.VISIBLE
        binding.loadingView.visibility = View.GONE
        (context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.abandonAudioFocus(mAudioFocusChangeListener)
    }

    /**
     * Offline, it shows a snackbar and stops. Online, it asks the file helper to resolve the
     * item's raw URL. requestedUrl is captured before the call, so onFilePlayBackUrlResponse can
     * match the reply to the item. No request is made if SdkWrapper or its file helper is null.
     */
    private fun tryPlayOnline() {
        if (Util.isConnected(context)) {
            val wrapper = SdkWrapper.getInstance()
            var fileHelper: FilesHelper? = null
            if (wrapper != null) {
                fileHelper = wrapper.fileHelper
            }
            val requestedUrl = mItem?.playBackUrl
            fileHelper?.getPlaybackUrl(requestedUrl, object : JioFile.OnStringResultListener {
                override fun onFault(tejException: JioTejException?) {
                    // Replies are ignored once the item or its URL is gone.
                    if (mItem != null && mItem!!.playBackUrl != null) {
                        onFilePlayBackUrlResponse(
                            PlayBackInfo(
                                null,
                                requestedUrl,
                                tejException
                            )
                        )
                    }
                }

                override fun onStringResult(url: String?) {
                    if (mItem != null && mItem!!.playBackUrl != null) {
                        onFilePlayBackUrlResponse(PlayBackInfo(url, requestedUrl, null))
                    }
                }

            })
        } else {
            Util.showCustomSnackBar(
                activity, stringProvider.getString("no_connectivity"),
                Snackbar.LENGTH_LONG
            )
            stopPlayer()
        }
    }

    /**
     * Must be called before the view is created, because onViewCreated sets up the view only when
     * mItem is non-null.
     */
    override fun setData(file: IFile?, listener: FieldValidationHandler?) {
        mItem = file
        mListener = listener
    }

    // -1 when there is no player.
    override val position: Int
        get() = if (player != null) player!!.currentPosition.toInt() else -1

    /**
     * The fullscreen image is the shared-element view; onViewCreated gives it the item id as its
     * transition name.
     */
    override fun getSharedView(): View {
        return binding.fullscreenImage
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = VideoPlayerBinding.inflate(inflater, container, false)
        return binding.root

    }

    /**
     * Tears down before the collapse animation. stopPlayer saves the position, releasePlayer frees
     * the player, the click listeners are removed, the thumbnail is shown again, and the
     * PlayerView is detached from its container.
     */
    override fun onCollapseAnimationStart() {
        stopPlayer()
        releasePlayer()
        binding.playButton.setOnClickListener(null)
        binding.playerContainer.setOnClickListener(null)
        binding.fullscreenImage.visibility = View.VISIBLE
        binding.playerView.visibility = View.GONE
        binding.playerContainer.removeView(binding.playerView)
    }

    override fun setCurrent(isCurrent: Boolean) {}
    override fun setLooping(isLooping: Boolean) {}
    override fun play() {}
    override fun pause() {
        pausePlayer()
    }

    override fun scrub(operation: Int) {}
    override fun stop() {
        stopPlayer()
    }

    override fun onNextSwiped(file: IFile?) {}
    override fun onPreviousSwiped(file: IFile?) {}
    override fun autoPlaySponsored(file: IFile?) {}
    /**
     * Releases the player and drops the item, listener and position store, so late callbacks skip
     * their work.
     */
    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
        mListener = null
        mItem = null
        mVideoPlayerPositions = null
    }

    /**
     * Playback stops whenever the fragment pauses; the position is saved only when the duration is
     * known.
     */
    override fun onPause() {
        super.onPause()
        stop()
    }

    /**
     * Resets the counter, so each new view allows one fallback to online playback.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mItem != null) {
            onlinePlayErrorCheck = 0
            ViewCompat.setTransitionName(binding.fullscreenImage, mItem?.id)
            statusText = view.findViewById<View>(ResourceIds.status_text) as TextView
            statusText?.setText(stringProvider.getString("status_loading"))
            initView()
            initPlayer()
        }
    }

    companion object {
        /**
         * Source identifiers; among them, only PLAY_FROM_NETWORK is compared, in preparePlayer.
         */
        private const val PLAY_FROM_OFFLINE_STORAGE = 0
        private const val PLAY_FROM_LOCAL_STORAGE = 1
        private const val PLAY_FROM_NETWORK = 2

        private val stringRepository = ServiceLocator.inject(StringRepository::class.java)

        /**
         * Created once when the companion initializes and shared by every instance.
         */
        private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.MISC_MODULE)
    }

    /**
     * Assigned in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VideoPlayerBinding
}
