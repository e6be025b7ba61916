/*
 * Shows one video item (mItem) in a Media3 PlayerView inside a fragment, with a thumbnail, a
 * play/pause button and a preview time bar for scrubbing. setData must store the item before
 * onViewCreated, which then runs initView (thumbnail, click handlers) and initPlayer
 * (ExoPlayerManager, player, preview surface). A play tap calls startPlayer, which picks a local
 * file, an offline cached copy or a playback URL fetched through SdkWrapper, and then
 * preparePlayer requests audio focus, plays the Uri, seeks to the saved position and registers
 * this fragment as the player listener. Player callbacks, mainly onPlayerStateChanged and
 * onPlayerError, drive the UI and the shared mPlayState field, while pausePlayer and stopPlayer
 * save positions through VideoPlayerPositions.
 */
package com.meldalia.cloud.tej.client.players.video

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.OptIn
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.AudioAttributes
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.DefaultTimeBar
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
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.board.inter.BoardInterMediateActivity
import com.meldalia.cloud.tej.client.app.BaseActivity
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.jio.cloud.videopreview.PreviewTimeBarLayout
import com.meldalia.jio.cloud.videopreview.VideoPreviewBar
import com.privilix.StringProvider
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.BaseMediaFragment
import unnamed.ColorResourceIds
import com.bumptech.glide.load.DataSource
import unnamed.DrawableIds2
import unnamed.FieldValidationHandler
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.PlayBackInfo
import unnamed.ResourceIds
import unnamed.ScreenMode
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.StringResourceIds2
import unnamed.VideoPlayerBinding

@OptIn(UnstableApi::class)
class JioVideoPlayerWithPreview : BaseMediaFragment(), VideoPreviewBar.PreviewListener,
    Player.Listener {

    /**
     * screenTapped flips this between NORMAL, where the play/pause button is shown, and
     * FULLSCREEN, where it is hidden.
     */
    private var playerState: ScreenMode = ScreenMode.NORMAL
    lateinit var binding: VideoPlayerBinding
    var statusText: TextView? = null
    /**
     * Records which source the last prepare used, as one of the three PLAY_FROM constants below;
     * it starts as the network value 2.
     */
    private var  FINAL_PLAY_SOURCE :Int  = 2
    private val PLAY_FROM_OFFLINE_STORAGE = 0
    private val PLAY_FROM_LOCAL_STORAGE = 1
    private val PLAY_FROM_NETWORK = 2
    var playerPreviewView: PlayerView? = null
    /**
     * mPlayState holds 0 (STOP), 1 (paused, set as a literal in pausePlayer) or 2 (PLAY); the
     * play/pause click handler chooses its branch from these values.
     */
    private var mPlayState:Int = 0
    private val PLAY = 2
    /**
     * Assigned to mPlayState in stopPlayer, onPause, onDestroy and on STATE_ENDED, so the next
     * play tap goes through startPlayer and prepares the source again.
     */
    private var STOP = 0
    /**
     * Taken from exoPlayerManager in initPlayer and again in preparePlayer; it stays null when the
     * manager was never built, so every player call here uses a null check or a safe call.
     */
    private var player: ExoPlayer? = null
    /**
     * Saved playback positions keyed by item id; it is set in initPlayer only when App.context is
     * non-null and is dropped in onDestroy.
     */
    private var mVideoPlayerPositions: VideoPlayerPositions? = null
    /**
     * The string that preparePlayer turns into a Uri; depending on the source it is a file path, a
     * content URI string, a cached file's absolute path or a resolved network URL.
     */
    private var playBackUrl: String? = null
    /**
     * Set by setData; it gets update(true, "VIDEO_PLAY") when a stopped video is started and
     * isValid() after each screen mode toggle.
     */
    private var mListener: FieldValidationHandler? = null
    // Retry online playback only once after a player error
    private var onlinePlayErrorCheck = 0

    /**
     * The string provider is created once, when the class is initialised, from the injected
     * StringRepository for MISC_MODULE; every snackbar and status text here comes from it.
     */
    companion object {
        private val stringRepository: Lazy<StringRepository> =
            ServiceLocator.inject(StringRepository::class.java)
        private val stringProvider: StringProvider =  stringRepository.value.createStringProvider(SdkModule.MISC_MODULE)
     }
    var previewTimeBar: DefaultTimeBar? = null
    var previewTimeBarLayout: PreviewTimeBarLayout? = null
    /**
     * Built in initPlayer from the main player view, the preview player view and the preview time
     * bar layout; it owns the ExoPlayer that this fragment uses.
     */
    private var exoPlayerManager: ExoPlayerManager? = null

    /**
     * Returns the thumbnail view, which onViewCreated gives the item id as its transition name.
     */
    override fun getSharedView(): View {
        return binding.fullscreenImage
    }

    override fun scrub(time: Int) {
    }

    override fun onPreview(
        previewBar: VideoPreviewBar?,
        progress: Int,
        fromUser: Boolean,
    ) {

    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
     }

    /**
     * The Audio focus change listener
     */
    private val mAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->

        when (focusChange) {

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> stopPlayer()

            AudioManager.AUDIOFOCUS_LOSS -> stopPlayer()
        }

    }


    /**
     * This function returns the previous player position
     */
    private val previousPlayerPosition: Long?
        get() {
            val currentMediaItem = mItem
            return if (mVideoPlayerPositions != null && currentMediaItem != null)
                mVideoPlayerPositions?.getPosition(currentMediaItem.id)
            else
                0L
        }

    override fun autoPlaySponsored(sponsoredItem: IFile?) {

        // no implemetation needed in video player.
    }

    /**
     * Function to initialize the player
     */
    private fun initPlayer() {

        // Positions are shared through a single instance obtained from the application context.
        App.context?.let {
            mVideoPlayerPositions = VideoPlayerPositions.getInstance(it)
        }

        playerPreviewView?.let { it1 ->
            previewTimeBarLayout?.let {
                exoPlayerManager = ExoPlayerManager(binding.playerView,
                    it1, it )
            }
        }

        // The owner label is shown only for board items that the current user does not own and
        // that have a non-empty owner name.
        mItem?.let {
            if (it.getIsBoard() && !it.getIsCurrUserOwner() && !it.ownerFullName.isNullOrEmpty()) {

                binding.ownerName.text = it.ownerFullName
                binding.ownerInfoLayout.visibility = View.VISIBLE
            }

        }
        // The player is taken from the manager only once, while player is still null; the preview
        // time bar is tinted and bound to the same manager in that same step.
        if (player == null) {
            player = exoPlayerManager?.exoPlayer
            previewTimeBarLayout?.setTintColorResource(ColorResourceIds.iconActive)
            previewTimeBarLayout?.setup(exoPlayerManager)
            // Putting the preview SurfaceView on top makes its surface draw above the main video
            // surface whenever it is shown.
            val videoSurfaceView = playerPreviewView?.videoSurfaceView
            if (videoSurfaceView is SurfaceView) {
                videoSurfaceView.setZOrderMediaOverlay(true)
                videoSurfaceView.setZOrderOnTop(true)
                // The preview surface stays hidden but keeps its layout space.
                videoSurfaceView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Loads the thumbnail and binds the tap handlers; the player controller stays off until
     * startPlayer turns it on.
     */
    private fun initView() {
        loadImageView(mItem, binding.fullscreenImage)

        binding.playerContainer.setOnClickListener { screenTapped() }

        // Three branches: STOP starts the player from scratch, PLAY pauses it, and any other value
        // (1, paused) resumes by setting playWhenReady, without preparing again, so the current
        // position is kept.
        binding.playPauseButton.setOnClickListener {
            if (mPlayState == STOP) {
                startPlayer()
                mListener?.update(true, "VIDEO_PLAY")
            } else if (mPlayState == PLAY) {
                pausePlayer()
                binding.playPauseButton.setIconTextRes(StringResourceIds2.icon_video)
                player?.playbackState

            } else {
                player?.playWhenReady = true
                player?.getPlaybackState()
                binding.playPauseButton.setIconTextRes(StringResourceIds2.icon_pause)
            }
        }

        // Any hide of the controller toggles the screen mode, and a show toggles it only when not
        // in NORMAL: in NORMAL a hide gives FULLSCREEN, and in FULLSCREEN a show gives NORMAL.
        binding.playerView.setControllerVisibilityListener(PlayerView.ControllerVisibilityListener { visibility ->
            if (visibility != View.VISIBLE || playerState !== ScreenMode.NORMAL) {
                screenTapped()
            }

        })

        binding.playerView.setUseController(false)
    }


    /**
     * Board items pass the "&size=m" suffix and other items pass the MOBILE_URL thumbnail value;
     * the transparent drawable is given to Util.loadImage together with the listener below.
     */
    private fun loadImageView(file: IFile?, imageView: ImageView) {

        val url = if (file != null && file.getIsBoard())
            "&size=m"
        else
            DriveConstants.ThumbnailSize.MOBILE_URL.value

        Util.loadImage(file, url, imageView, ImageView.ScaleType.CENTER,
            object : RequestListener<Any> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Any>,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Returning false lets Glide go on and set its placeholder or error drawable
                    // as usual.
                    return false
                }

                @SuppressLint("UnsafeOptInUsageError")
                override fun onResourceReady(
                    resource: Any,
                    model: Any,
                    target: Target<Any>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {

                    // Only a BitmapDrawable becomes the player's default artwork; other resource
                    // types are still shown in the image view because the method returns false.
                    if (resource is BitmapDrawable) {
                        if (binding.playerView != null) {
                            binding.playerView.setDefaultArtwork(resource)
                        }
                    }
                    return false
                }
            }, context, ContextCompat.getDrawable(requireContext(),
                DrawableIds2.transparent_drawable), false, true)
    }

    /**
     * Function to check the play back urr response.
     *
     * @param m - Holds the play back urr response.
     */
    private fun onFilePlayBackUrlResponse(m: PlayBackInfo) {

        if (context != null && activity != null) {
            val currentMediaItem = mItem
            val error = m.exception

            if (currentMediaItem != null) {

                if (error != null) {

                    // Code BRSOM0403 starts a board detail sync for the item's parent key, and the
                    // code is still checked by the branch below.
                    if ("BRSOM0403".equals(error.code, ignoreCase = true) && mContext != null) {
                        currentMediaItem.parentKey?.let {
                            BoardSyncService.triggerBoardDetailSync(it, mContext!!)
                        }
                    }

                    val errorCode = error.code
                    if (errorCode != null) {

                        // BRSOM0402 is compared exactly, while the other codes are matched as
                        // substrings of the comma-joined string, so any non-empty code found
                        // inside it counts, for example "BINVS0003".
                        if ("BRSOM0402".equals(errorCode, ignoreCase = true) || (errorCode.isNotEmpty() &&
                                "BRSOM0404,BRSOM0110,BINVS0003,TEJUF0437".contains(errorCode))
                        ) {
                            // This branch needs the host to be a BoardInterMediateActivity, since
                            // a host of another type makes the cast throw; the error goes to its
                            // boardFilesObservable, followed by a delta sync.
                            val activity = activity as BoardInterMediateActivity?
                            activity?.boardFilesObservable?.throwError(error)

                            if (mContext != null) {
                                BoardSyncService.fireDelta(mContext!!)
                            }
                        } else {
                            Util.showCustomSnackBar(activity,
                                error.displayError ?: stringProvider.getString("something_went_wrong"), Snackbar.LENGTH_LONG)
                        }
                    }


                    // Every error is logged with -1 for duration and position and with the server
                    // error response, whichever branch above ran.
                    mItem?.let {
                        JioAnalyticUtil.logVideoPlayEvent(
                            "VIDEO_PLAY", it.id,
                            it.title, "Folder", -1L, -1L, null, error.serverErrorResponse, App.context
                        )
                    }

                    // After any error the player is stopped and the UI goes back to the play icon
                    // with no spinner.
                    stopPlayer()
                } else {

                    // A resolved URL is used only when the raw URL it was requested for still
                    // equals the current item's playBackUrl, so a late answer for an earlier item
                    // is dropped.
                    if (!TextUtils.isEmpty(m.playBackUrl) && m.rawPlayBackUrl == mItem?.playBackUrl) {

                        playBackUrl = m.playBackUrl

                        if (playBackUrl != null) {
                            FINAL_PLAY_SOURCE = PLAY_FROM_NETWORK
                            // Connectivity is checked again because the answer arrives
                            // asynchronously after the check in tryPlayOnline.
                            if (Util.isConnected(context)) {
                                preparePlayer(FINAL_PLAY_SOURCE)
                                if (player != null) {
                                    mItem?.let {
                                        // The last value is (currentPosition / 1000) % 60. For example,
                                        // 125000 gives 125 % 60 = 5.
                                        JioAnalyticUtil.logVideoPlayEvent(
                                            "VIDEO_PLAY",
                                            it.id,
                                            it.title,
                                            "Folder",
                                            player?.duration!!,
                                            (player?.currentPosition!! / 1000) % 60,
                                            null, null, App.context
                                        )
                                    }
                                }
                            } else {
                                Util.showCustomSnackBar(activity, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Works only while playing: the position is saved first, then playWhenReady is set to false,
     * which keeps the player prepared so that the click handler's resume branch continues from the
     * same place.
     */
    private fun pausePlayer() {
        /*Check if player is not null*/
        if (player != null && mPlayState == PLAY) {
            persistPlayerPosition()
            player?.playWhenReady = false
            mItem?.let {
                if (player != null) {
                    JioAnalyticUtil.logVideoPlayEvent(
                        "VIDEO_PAUSE",
                        it.id,
                        mItem?.title,
                        "Folder",
                        player?.duration!!,
                        (player?.currentPosition!! / 1000) % 60,
                        null,
                        null,
                        App.context
                    )
                }
            }
            // 1 is the paused state that the click handler's else branch resumes.
            mPlayState = 1
            binding.playPauseButton.setIconTextRes(StringResourceIds2.icon_video)
        }
    }

    /**
     * Function to store the player position.
     */
    private fun persistPlayerPosition() {
        var  currentPlayerPosition: Long? = null

        if (mItem != null) {

            if (player != null) {
                currentPlayerPosition = player?.currentPosition

                if (currentPlayerPosition != null && player != null && currentPlayerPosition >= player?.duration!!) {

                    if (mItem != null) {
                        mVideoPlayerPositions?.removePosition(mItem!!.id)
                    }

                }

                if (currentPlayerPosition != null) {

                    if (mItem != null) {
                        mVideoPlayerPositions?.setPosition(
                            mItem!!.id,
                            currentPlayerPosition.toLong()
                        )
                    }

                }
            }

        }

    }

    /**
     * Only the network source is guarded against an empty URL; the local and offline sources
     * arrive with playBackUrl already set by startPlayer.
     */
    private fun preparePlayer(mPlaySource: Int) {

        if (PLAY_FROM_NETWORK == mPlaySource && TextUtils.isEmpty(playBackUrl)) {
            return
        }

        if (exoPlayerManager != null) {

            // Steps in order: take audio focus, hand the Uri to the manager and start it, take its
            // player, seek to the saved position, then listen for player events.
            requestAudioFocus()
            exoPlayerManager?.play(Uri.parse(playBackUrl))
            exoPlayerManager?.onStart()
            player = this.exoPlayerManager?.exoPlayer
            val position = previousPlayerPosition
            if (position != null && player != null)
            player!!.seekTo(position)

            player?.addListener(this)

        }
    }

    /**
     * Focus is abandoned with the same listener instance that requestAudioFocus registered, which
     * is how AudioManager matches the request.
     */
    private fun releaseAudioFocus() {
        val audioManager = mContext?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.abandonAudioFocus(mAudioFocusChangeListener)
    }


    /**
     * Function to release a player.
     */
    private fun releasePlayer() {
        if (exoPlayerManager != null)
            exoPlayerManager!!.onStop()

        releaseAudioFocus()
    }


    /**
     * Function to request for an audio focus.
     */
    private fun requestAudioFocus() {
        if (context != null) {
            val audioManager = this.context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.requestAudioFocus(
                mAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }
    }

    /**
     * Toggles between fullscreen and normal mode.
     */
    private fun screenTapped() {

        if (playerState == ScreenMode.FULLSCREEN) {
            playerState = ScreenMode.NORMAL
            binding.playPauseButton.setVisibility(View.VISIBLE)
        } else {
            playerState = ScreenMode.FULLSCREEN
            binding.playPauseButton.setVisibility(View.GONE)
        }
        // The listener is told about every toggle through isValid().
        mListener?.isValid()
    }

    /**
     * Chooses a source in priority order: the item's local path when FileUtil allows local play
     * and storage permission is granted, then an offline cached file, and otherwise a URL fetched
     * online.
     */
    private fun startPlayer() {

        JioAnalyticUtil.logMediaPlayEvent(App.context, "VIDEO", BaseActivity.mScreenLocation)
        binding.loadingProgress.setVisibility(View.VISIBLE)
        binding.playerView.setUseController(true)

        val cachedFile = FileUtil.getOfflineFile(mContext, mItem, false)

        if (FileUtil.canPlayFromLocal(mItem) && PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE) == PackageManager.PERMISSION_GRANTED) {

            if (mItem != null) {
                playBackUrl = mItem!!.path

                var tmpPath = mItem!!.path

                if ("file".equals(Uri.parse(mItem!!.path).scheme, ignoreCase = true))
                    tmpPath = Uri.parse(mItem!!.path).path

                val tmpFile = tmpPath?.let { File(it) }

                // The local route needs a non-null item path, because tmpFile is dereferenced with
                // !!; when the file does not exist, playBackUrl keeps the raw item path set above.
                if (tmpFile!!.exists()) {
                    val contentUri = JioUtils.getContentUri(mContext, tmpFile)

                    if (contentUri != null) {
                        tmpPath = contentUri.toString()
                    }

                    playBackUrl = tmpPath
                }
            }
             FINAL_PLAY_SOURCE = PLAY_FROM_LOCAL_STORAGE
            preparePlayer(PLAY_FROM_LOCAL_STORAGE)
        } else if (cachedFile != null) {
            playBackUrl = cachedFile.absolutePath
            FINAL_PLAY_SOURCE = PLAY_FROM_OFFLINE_STORAGE
            preparePlayer(PLAY_FROM_OFFLINE_STORAGE)
        } else {
            tryPlayOnline()
        }

        // video play
        if (player != null && player?.currentPosition!! <= 0L) {
            // VIDEO_PLAY is logged here only when the player position is 0 or less, that is when
            // playback starts from the beginning.
            mItem?.let {
                JioAnalyticUtil.logVideoPlayEvent(
                    "VIDEO_PLAY",
                    it.id,
                    it.title,
                    "Folder",
                    player?.duration!!,
                    (player?.currentPosition!! / 1000) % 60, null, null, App.context
                )
            }

        }
    }


    /**
     * Function used to force stop the player.
     */
    private fun stopPlayer() {

        // Calls stop() in every case, but saves the position only when the duration is positive.
        // Media3 reports an unknown duration as a negative value, so an unprepared player's
        // position is not saved, and the UI below is reset either way.
        val hasDuration = player != null && player!!.duration > 0
        player?.stop()
        if (hasDuration && mPlayState != STOP) {
            persistPlayerPosition()
        }

        // STOP sends the next play tap through startPlayer, which picks the source and prepares it
        // again.
        mPlayState = STOP

        // The controller is turned off again, matching the state before startPlayer.
        if (binding.playerView != null) {
            binding.playerView.setUseController(false)
        }

        binding.playPauseButton.setVisibility(View.VISIBLE)
        binding.playPauseButton.setIconTextRes(StringResourceIds2.icon_video)
        binding.loadingProgress.setVisibility(View.GONE)
    }

    /**
     * Function to play online video, after getting the details from the sdk.
     */
    private fun tryPlayOnline() {
        if (context != null) {
            if (Util.isConnected(context)) {
                val requestedUrl = mItem?.playBackUrl
                SdkWrapper.getInstance()?.fileHelper?.getPlaybackUrl(requestedUrl,
                    object : JioFile.OnStringResultListener {
                        override fun onStringResult(s: String?) {
                            if (mItem != null && mItem?.playBackUrl != null) {
                                onFilePlayBackUrlResponse(PlayBackInfo(s,requestedUrl,null))
                            }
                        }

                        override fun onFault(exception: JioTejException?) {
                            if (mItem != null && mItem?.playBackUrl != null)
                                onFilePlayBackUrlResponse(PlayBackInfo(null,requestedUrl,exception))
                        }
                    })
            } else {
                Util.showCustomSnackBar(activity, stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG)
                stopPlayer()
            }
        }
    }

    /**
     * Reports 0 when there is no player.
     */
    override val position: Int
        get() = if (player != null)
            // The Long position is narrowed to Int with toInt().
            player?.currentPosition?.toInt()!!
        else
            0

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        super.onTimelineChanged(timeline, reason)
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        super.onMediaItemTransition(mediaItem, reason)
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
     }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
        super.onSkipSilenceEnabledChanged(skipSilenceEnabled)
    }

    override fun onPlaybackParametersChanged(
        playbackParameters: PlaybackParameters,
    ) {

    }

    override fun setCurrent(isCurrent: Boolean) {
    }

    override fun setLooping(isLooping: Boolean) {
    }

    /**
     * Pausing from outside uses the same rules as the button: only a playing player is paused.
     */
    override fun pause() {
        pausePlayer()
    }

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {
        super.onAudioAttributesChanged(audioAttributes)
    }

    @UnstableApi
    override fun onAudioSessionIdChanged(audioSessionId: Int) {
        super.onAudioSessionIdChanged(audioSessionId)
    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
        super.onAvailableCommandsChanged(availableCommands)
    }

    /**
     * Tears the player down before the collapse animation: it stops and releases, removes the tap
     * handlers, shows the thumbnail and takes the player view out of its container, so the view
     * has to be added back before it can show video again.
     */
    override fun onCollapseAnimationStart() {
        stopPlayer()
        releasePlayer()
        binding.playPauseButton.setOnClickListener(null)
        binding.playerContainer.setOnClickListener(null)
        binding.fullscreenImage.setVisibility(View.VISIBLE)
        binding.playerView.setVisibility(View.GONE)
        binding.playerContainer.removeView(binding.playerView)
    }

    /**
     * binding is assigned here, so any use of binding before onCreateView throws because it is
     * lateinit.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = VideoPlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCues(cueGroup: CueGroup) {
        super.onCues(cueGroup)
    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
        super.onDeviceInfoChanged(deviceInfo)
    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
        super.onDeviceVolumeChanged(volume, muted)
    }

    override fun onEvents(player: Player, events: Player.Events) {
        super.onEvents(player, events)
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        super.onIsLoadingChanged(isLoading)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
    }

    @Deprecated("Deprecated in Java")
    @UnstableApi
    override fun onLoadingChanged(isLoading: Boolean) {
        super.onLoadingChanged(isLoading)
    }

    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {
        super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs)
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        super.onMediaMetadataChanged(mediaMetadata)
    }

    @UnstableApi
    override fun onMetadata(metadata: Metadata) {
        super.onMetadata(metadata)
    }

    /**
     * Playback is stopped whenever the fragment pauses, so coming back needs a new play tap, which
     * prepares the source again.
     */
    override fun onPause() {
        super.onPause()
        mPlayState = STOP
        stop()

    }

    /**
     * Releases the player and focus, then clears the item and listener through setData and drops
     * the position store.
     */
    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
        mPlayState = STOP
        setData(null, null)
        mVideoPlayerPositions = null

    }


    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
        super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason)
    }

    /**
     * The first source error mentioning UnrecognizedInputFormatException, or renderer error
     * mentioning DecoderInitializationException, retries once with the online URL, so a local or
     * offline file in such a format falls back to streaming; the counter is reset only in
     * onViewCreated, and later errors show a snackbar and stop.
     */
    @SuppressLint("UnsafeOptInUsageError")
    override fun onPlayerError(error: PlaybackException) {

        if (context != null) {
            if (onlinePlayErrorCheck == 0 && ((error as? ExoPlaybackException)?.type == ExoPlaybackException.TYPE_SOURCE && error.toString().contains("UnrecognizedInputFormatException") || (error as? ExoPlaybackException)?.type == ExoPlaybackException.TYPE_RENDERER && error.toString().contains("DecoderInitializationException"))
            ) {
                onlinePlayErrorCheck++
                tryPlayOnline()
            } else if (activity != null) {
                Util.showCustomSnackBar(activity, stringProvider.getString("an_error_occured"), Snackbar.LENGTH_LONG)
                stopPlayer()
            }
        }

    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
        super.onPlayerErrorChanged(error)
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Player events that arrive after the fragment has left its activity are ignored.
        if (activity == null) {
            return
        }

        when (playbackState) {


            // Idle hides both the thumbnail and the spinner, which also covers the state after
            // stop().
            Player.STATE_IDLE -> {
                binding.fullscreenImage.setVisibility(View.GONE)
                binding.loadingProgress.setVisibility(View.GONE)
            }
            // Buffering shows the spinner in place of the thumbnail.
            Player.STATE_BUFFERING -> {
                binding.fullscreenImage.setVisibility(View.GONE)
                binding.loadingProgress.setVisibility(View.VISIBLE)
            }
            // Every READY sets mPlayState to PLAY and shows the player view; the analytics and
            // button handling run only when playWhenReady is true.
            Player.STATE_READY -> {
                if (playWhenReady) {
                    // Logs VIDEO_RESUME when the position is above 0, and VIDEO_PLAY when it is 0 or below.
                    if (player != null && mItem != null)
                        if (player!!.currentPosition > 0) {

                            JioAnalyticUtil.logVideoPlayEvent(
                                "VIDEO_RESUME", mItem!!.id,
                                mItem!!.title,
                                "Folder", player!!.duration,
                                (player!!.currentPosition / 1000) % 60, null,
                                null, App.context
                            )

                        } else {
                            JioAnalyticUtil.logVideoPlayEvent(
                                "VIDEO_PLAY", mItem!!.id,
                                mItem!!.title,
                                "Folder", player!!.duration,
                                (player!!.currentPosition / 1000) % 60, null,
                                null, App.context
                            )

                        }

                    binding.playPauseButton.setVisibility(View.VISIBLE)
                    binding.playPauseButton.setIconTextRes(StringResourceIds2.icon_pause)

                    // Hide the play/pause button after five seconds of playback
                    lifecycleScope.launch {
                        delay(5000)
                        if (isActive) {
                            binding.playPauseButton.setVisibility(View.GONE)

                        }
                    }
                }
                binding.fullscreenImage.setVisibility(View.GONE)
                binding.loadingProgress.setVisibility(View.GONE)
                binding.playerView.setVisibility(View.VISIBLE)
                mPlayState = PLAY
            }

            // At the end the saved position is set to 0 so the next play starts from the
            // beginning, the thumbnail comes back, and STOP makes the next tap prepare again.
            Player.STATE_ENDED -> {
                player?.playWhenReady = false
                if (mVideoPlayerPositions != null)
                    mVideoPlayerPositions!!.setPosition(mItem?.id, 0L)
                binding.fullscreenImage.setVisibility(View.VISIBLE)
                binding.playPauseButton.setIconTextRes(StringResourceIds2.icon_video)
                binding.loadingProgress.setVisibility(View.GONE)
                binding.playerView.setVisibility(View.GONE)
                mPlayState = STOP
            }
        }
    }

    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {
        super.onPlaylistMetadataChanged(mediaMetadata)
    }

    @Deprecated("Deprecated in Java")
    @UnstableApi
    override fun onPositionDiscontinuity(reason: Int) {
        super.onPositionDiscontinuity(reason)
    }

    override fun onRenderedFirstFrame() {
        super.onRenderedFirstFrame()
    }

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {
        super.onSeekBackIncrementChanged(seekBackIncrementMs)
    }

    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {
        super.onSeekForwardIncrementChanged(seekForwardIncrementMs)
    }

    /**
     * Only stores the item and listener; it has to run before onViewCreated, because
     * initialisation there is skipped when mItem is null.
     */
    override fun setData(file: IFile?, listener: FieldValidationHandler?) {
        mItem = file
        mListener = listener
    }

    override fun stop() {
        stopPlayer()
    }

    /**
     * The three preview views are cast without null checks, so a layout that lacks one of them
     * throws here; the retry counter for onPlayerError is reset on every view creation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        previewTimeBar = view.findViewById(ResourceIds.exo_progress)
        previewTimeBarLayout = view.findViewById<View>(ResourceIds.previewSeekBarLayout) as PreviewTimeBarLayout
        playerPreviewView = view.findViewById<View>(ResourceIds.previewPlayerView) as PlayerView
        statusText = view.findViewById<View>(ResourceIds.status_text) as TextView
        statusText?.text = stringProvider.getString("status_loading")

        if (mItem != null) {

            onlinePlayErrorCheck = 0
            // The item id becomes the transition name of the thumbnail returned by getSharedView.
            ViewCompat.setTransitionName(binding.fullscreenImage, mItem?.id)
            initView()
            initPlayer()
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onStartPreview(previewBar: VideoPreviewBar?) {

    }

    /**
     * Ending a scrub hands over to the manager's stopPreview; starting a preview does nothing in
     * this fragment.
     */
    override fun onStopPreview(previewBar: VideoPreviewBar?) {
        exoPlayerManager?.stopPreview()
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        super.onSurfaceSizeChanged(width, height)
    }

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {
        super.onTrackSelectionParametersChanged(parameters)
    }

    override fun onTracksChanged(tracks: Tracks) {
        super.onTracksChanged(tracks)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        super.onVideoSizeChanged(videoSize)
       }


    override fun onNextSwiped(nextItem: IFile?) {
     }

    override fun onPreviousSwiped(previousItem: IFile?) {
     }

    override fun play() {
     }

    override fun onVolumeChanged(volume: Float) {
        super.onVolumeChanged(volume)
    }

    @Deprecated("Deprecated in Java")
    @UnstableApi
    override fun onCues(cues: MutableList<Cue>) {
        super.onCues(cues)
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) {
        super.onPositionDiscontinuity(oldPosition, newPosition, reason)
    }
}
