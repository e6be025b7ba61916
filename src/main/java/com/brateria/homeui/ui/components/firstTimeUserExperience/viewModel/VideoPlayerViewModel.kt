/*
 * Manages one ExoPlayer for a single video and exposes its playing state, position, playback
 * state, control visibility and thumbnail flag as flows for the UI. getPlayer builds the player
 * lazily, and the composition hooks attach the listener and either resume or remember the
 * position. A hidden parent screen releases the player. The listener copies player state into the
 * flows on every event, and the init collector starts a 3-second auto-hide timer while the video
 * is playing and READY, showing the controls otherwise. exoPlayer is lateinit, so getPlayer must
 * run before playPauseToggle or onReplayClick.
 */
package com.brateria.homeui.ui.components.firstTimeUserExperience.viewModel

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel

/**
 * A view model to control a single video that can be played, paused and resumed,
 * replayed, toggle controls, show/hide thumbnail, etc. Not responsible for playing multiple
 * videos, for that create another instance of this view model.
 */
@OptIn(UnstableApi::class)
class VideoPlayerViewModel : ViewModel() {

    /**
     * Assigned only in getPlayer; after a release the reference stays but isPlayerValid is false,
     * so getPlayer builds a fresh instance.
     */
    private lateinit var exoPlayer: ExoPlayer

    /**
     * Decides whether re-entering composition auto-plays even though a position is remembered.
     */
    private var isBufferingOrPlayingPrevious = false
    private var isPlayerInComposition = false
    private var isPlayerValid = false
    /**
     * -1 means no remembered position; any other value is where handlePlay seeks before playing.
     */
    private var previousCurrentTime = -1L
    private var isControlsVisibilityTimerRunning = true
    private var isPausedByExternalEvent = false

    // Parent screens visibility
    private var parentScreenVisibility = true

    private val _isBufferingOrPlaying = MutableStateFlow(false)
    val isBufferingOrPlaying : StateFlow<Boolean> get() = _isBufferingOrPlaying

    val isPlaying = MutableStateFlow(false)

    val currentTime = MutableStateFlow(0L)

    val playbackState = MutableStateFlow(Player.STATE_BUFFERING)

    private val _customControlsVisibility = MutableStateFlow(true)
    val customControlsVisibility : StateFlow<Boolean> get() = _customControlsVisibility

    private val _showThumbnail = MutableStateFlow(true)
    val showThumbnail : StateFlow<Boolean> get() = _showThumbnail

    private val exoPlayerListener = object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            super.onEvents(player, events)
            // Also mirrored into previousCurrentTime, so while the listener is attached a later
            // handlePlay resumes from the latest reported position.
            currentTime.value = player.currentPosition.coerceAtLeast(0L)
            previousCurrentTime = currentTime.value
            isPlaying.value = player.isPlaying
            playbackState.value = player.playbackState
        }
    }

    private val hideControlsRunnable = Runnable { hideCustomControls() }

    private val hideControlsHandler = Handler(Looper.getMainLooper())

    private fun hideCustomControls() {
        _customControlsVisibility.value = false
        isControlsVisibilityTimerRunning = false
    }

    private val removeOldHideControlsTimer: () -> Unit = {
        hideControlsHandler.removeCallbacks(hideControlsRunnable)
    }

    /**
     * Posting without first removing the old callback would queue two hides, which is why
     * resetHideControlsTimer removes before starting.
     */
    private val startHideControlsTimer = {
        hideControlsHandler.postDelayed(hideControlsRunnable, 3000)  // Hide controls after 3 seconds
        isControlsVisibilityTimerRunning = true
    }

    private fun releasePlayer() {
        exoPlayer.release()
        isPlayerValid = false
        _isBufferingOrPlaying.value = false
    }

    /**
     * The -1 position makes the next player start from its default position, and the true flag
     * makes the next composition entry auto-play.
     */
    private val resetPlayer = {
        previousCurrentTime = -1L
        isBufferingOrPlayingPrevious = true
        exoPlayer.removeListener(exoPlayerListener)  // Because exoPlayer becomes invalid, release all the references to it
        releasePlayer()
        _showThumbnail.value = true
    }

    val toggleCustomControlsVisibility: () -> Unit = {
        if (_customControlsVisibility.value) {
            hideCustomControls()
        } else {
            showCustomControls()
        }
    }

    private val showCustomControls: () -> Unit = {
        _customControlsVisibility.value = true
    }

    private fun resetHideControlsTimer(){
        removeOldHideControlsTimer()
        startHideControlsTimer()
    }

    /**
     * Does nothing until getPlayer has produced a valid player. A remembered position is consumed
     * once: seek, then clear the marker. prepare runs here because getPlayer only sets the media
     * item.
     */
    val handlePlay = {
        if (isPlayerValid){
            parentScreenVisibility = true
            _isBufferingOrPlaying.value = true
            if(previousCurrentTime != -1L) {
                // Resume from the remembered position
                exoPlayer.seekTo(previousCurrentTime)
                previousCurrentTime = -1L
                isBufferingOrPlayingPrevious = false
            }
            exoPlayer.prepare()
            exoPlayer.play()
        }
    }

    /**
     * Acts only when the flow says buffering or playing. Outside composition it stores the state
     * so a later entry can restore it.
     */
    val handlePause = {
        if(_isBufferingOrPlaying.value) {
            if(isPlayerValid) {
                _isBufferingOrPlaying.value = false
                exoPlayer.pause()
            }
            if(!isPlayerInComposition)
                updateLastPlayingDetails()
        }
    }

    private fun updateLastPlayingDetails() {
        isBufferingOrPlayingPrevious = _isBufferingOrPlaying.value
        previousCurrentTime = currentTime.value
    }

    /**
     * A true value pauses a playing video and marks the pause as external. A false value resumes
     * only a pause that this method caused.
     */
    fun externallyPlayPauseWhenVisible(visible: Boolean) {
        viewModelScope.launch(AppDispatchers.main) {
            if (visible) {
                if (isBufferingOrPlaying.value) {
                    handlePause()
                    isPausedByExternalEvent = true
                }
            } else {
                if (isPausedByExternalEvent) {
                    handlePlay()
                    isPausedByExternalEvent = false
                }
            }
        }
    }

    /**
     * The callback runs before the action: true means the video is about to pause, false means it
     * is about to play.
     */
    val playPauseToggle: (executeWhenUserTogglesPlayBack : (Boolean) -> Unit) -> Unit = { executeWhenUserTogglesPlayBack ->
        if (exoPlayer.isPlaying) {
            executeWhenUserTogglesPlayBack(true)
            handlePause()
        } else {
            executeWhenUserTogglesPlayBack(false)
            handlePlay()
        }
    }

    /**
     * prepare is called first so replay also works after the player has stopped.
     */
    val onReplayClick : () -> Unit = {
        exoPlayer.prepare()
        // A finished video starts again from the beginning
        if (!exoPlayer.isPlaying && playbackState.value == Player.STATE_ENDED) {
            exoPlayer.seekTo(0)
        } else {
            exoPlayer.seekToDefaultPosition()
        }
        exoPlayer.play()
    }

    /**
     * Plays on first entry (-1) or when the video was playing before exit. The listener is added
     * only to a valid, unreleased player.
     */
    fun handlePlayerEnteredComposition() {
        isPlayerInComposition = true
        // If this is the first time to play video
        if (previousCurrentTime == -1L || isBufferingOrPlayingPrevious) {
            handlePlay()
        }
        if (isPlayerValid) {
            exoPlayer.addListener(exoPlayerListener)  // Only add listener if player is valid
        }
    }

    /**
     * With the parent hidden, resetPlayer has already released the player, so nothing is done. The
     * state is recorded first, and isPlayerInComposition is cleared only afterwards, so
     * handlePause does not overwrite it. Example: exiting at 12000 ms while playing records true
     * and 12000, and re-entry seeks to 12000.
     */
    fun handlePlayerExitedComposition(shouldRelease: Boolean) {
        if(parentScreenVisibility){
            // Remember the state before the player is paused or released
            updateLastPlayingDetails()
            if(shouldRelease) {
                exoPlayer.removeListener(exoPlayerListener)
                releasePlayer()
            } else {
                handlePause()
            }
        }
        isPlayerInComposition = false
    }

    /**
     * Clearing the external-pause flag stops a later externallyPlayPauseWhenVisible(false) from
     * resuming a video the user no longer sees.
     */
    val handleParentScreenVisibilityChange = { isVisible : Boolean ->
        parentScreenVisibility = isVisible
        if(!isVisible) {
            if(isPlayerValid)
                resetPlayer()
        }
        isPausedByExternalEvent = false
    }

    /**
     * Runs after all the property initializers above it, so the timer lambdas it calls are already
     * assigned.
     */
    init {
        // Observe player state and start/stop timer of it, when player state is playing
        viewModelScope.launch(AppDispatchers.io) {
            // The value is true only while playing in READY. distinctUntilChanged restarts the
            // timer only on transitions, not on every event.
            combine(isPlaying, playbackState) { isPlayingState, playerState ->
                isPlayingState && playerState == Player.STATE_READY
            }.distinctUntilChanged().collect{ shouldPlay ->
                // When player state is playing, start timer to auto hide controls
                if(shouldPlay) resetHideControlsTimer()
                else {
                    showCustomControls()
                    removeOldHideControlsTimer()  // This also handles pause state
                }
            }
        }
    }

    /**
     * Drops any pending hide so the runnable does not fire after the view model is gone.
     */
    override fun onCleared() {
        super.onCleared()
        removeOldHideControlsTimer()
        if (isPlayerValid) {
            exoPlayer.removeListener(exoPlayerListener)
            releasePlayer()
        }
    }

    fun hideThumbnail() {
        _showThumbnail.value = false
    }

    /**
     * Stops the next composition entry from auto-playing unless no position is remembered.
     */
    fun pauseUntilPlayedWhenNotInComposition() {
        isBufferingOrPlayingPrevious = false
    }

    /**
     * While a valid player exists, videoUrl is ignored and the same instance is returned.
     */
    fun getPlayer(context: Context, videoUrl: String): ExoPlayer {
        if(isPlayerValid)
            return exoPlayer
        exoPlayer = ExoPlayer.Builder(context).apply {
            setReleaseTimeoutMs(500L)
        }.build().apply {
            // Set Media Item e.g video, audio
            val mediaItem = MediaItem.Builder()
                .setUri(videoUrl)  // Set URL
                .setMediaMetadata(MediaMetadata.Builder().build())  // Set metadata
                .build()
            // Prepare the player with the media item
            setMediaItem(mediaItem)
        }
        isPlayerValid = true
        return exoPlayer
    }
}
