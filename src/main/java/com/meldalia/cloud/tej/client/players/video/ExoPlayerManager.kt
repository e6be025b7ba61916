/*
 * Drives a main video player and a muted preview player for two PlayerViews, and answers scrub
 * requests from a PreviewTimeBarLayout through loadPreview. The lifecycle callbacks build both
 * players through createPlayers and tear them down through releasePlayers, so exoPlayer and
 * previewPlayer are null outside that window. While scrubbing, loadPreview pauses the main player
 * and seeks the preview player to the matching fraction of its own duration. stopPreview then
 * resumes the main player and hides the preview surface. Both players are prepared from sources
 * made by the shared mediaSourceBuilder, which play feeds with a URI.
 */
package com.meldalia.cloud.tej.client.players.video

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.view.SurfaceView
import android.view.View
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.PlayerView
import com.meldalia.jio.cloud.videopreview.PreviewTimeBarLayout
import kotlin.math.pow
import unnamed.MediaSourceBuilder
import unnamed.PreviewLoader

@UnstableApi
class ExoPlayerManager(private val playerView: PlayerView,
                       private val previewPlayerView: PlayerView,
                       private val previewTimeBarLayout: PreviewTimeBarLayout) :
    PreviewLoader {

    var exoPlayer: ExoPlayer? = null
    private var previewPlayer: ExoPlayer? = null

    private val mediaSourceBuilder: MediaSourceBuilder =
        MediaSourceBuilder(playerView.context)
    var videoURL: String? = null
        private set

    /**
     * A null uri is ignored and leaves the builder's previous URI in place; play does not rebuild
     * or prepare any player, so the URI is used only when the players are next created.
     */
    fun play(uri: Uri?) {
        if (uri != null) {
            mediaSourceBuilder.setUri(uri)
        }
    }

    fun onStart() {
        createPlayers()
    }

    /**
     * On SDK_INT above M the players are created in onStart and released in onStop; at M and below
     * they are also rebuilt here and released in onPause, and since createPlayers releases any
     * existing pair first, calling onStart and then onResume still leaves a single pair.
     */
    fun onResume() {
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            createPlayers()
        }
    }

    fun onPause() {
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            releasePlayers()
        }
    }

    fun onStop() {
        releasePlayers()
    }

    /**
     * Each player is stopped, released and its field set to null, so a second call finds nothing
     * to release.
     */
    private fun releasePlayers() {
        if (exoPlayer != null) {
            exoPlayer!!.stop()
            exoPlayer!!.release()
            exoPlayer = null
        }
        if (previewPlayer != null) {
            previewPlayer!!.stop()
            previewPlayer!!.release()
            previewPlayer = null
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun createFullPlayer(): ExoPlayer? {
        val dataSourceFactory = DefaultDataSource.Factory(playerView.context)
        // A progressive source is built and set only when videoURL is non-null; the prepare call
        // below then replaces it with the builder's source.
        val mediaItem = videoURL?.let { MediaItem.fromUri(it) }
        val mediaSource = mediaItem?.let {
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(
                it
            )
        }

        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)

        exoPlayer = ExoPlayer.Builder(playerView.context)
            .setMediaSourceFactory(mediaSourceFactory).build()
        if (mediaSource != null) {
            exoPlayer?.setMediaSource(mediaSource)

        }

        exoPlayer?.repeatMode = Player.REPEAT_MODE_OFF
        exoPlayer?.playWhenReady = true
        // The three-argument prepare sets the builder's source and resets both position and state;
        // because playWhenReady is set just above, playback starts as soon as the player is ready.
        exoPlayer?.prepare(mediaSourceBuilder.createSource(false), true, true)
        playerView.player = exoPlayer
        playerView.useController = true
        return exoPlayer
    }

    private fun createPreviewPlayer(): ExoPlayer? {
        val dataSourceFactory = DefaultDataSource.Factory(playerView.context)
        val mediaItem = videoURL?.let { MediaItem.fromUri(it) }
        val mediaSource = mediaItem?.let {
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(
                it
            )
        }

        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)

        previewPlayer = ExoPlayer.Builder(playerView.context)
            .setMediaSourceFactory(mediaSourceFactory).build()
        if (mediaSource != null) {
            previewPlayer?.setMediaSource(mediaSource)

        }

        val audioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build()
        previewPlayer?.setAudioAttributes(audioAttributes, true)
        // The listener is registered on the main player rather than the preview one, so it needs
        // exoPlayer to be built already; each rebuild adds it to the fresh main player.
        exoPlayer?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {}

            @SuppressLint("UnsafeOptInUsageError")
            override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
                // hide the preview once the main player is ready and set to play
                if (state == Player.STATE_READY && playWhenReady) {
                    previewTimeBarLayout.hidePreview()
                }
            }

            override fun onPlayerError(e: PlaybackException) {

            }
        })

        previewPlayer?.repeatMode = Player.REPEAT_MODE_OFF
        // The preview player never plays: it stays paused and silent and only seeks, so its
        // surface shows the frame at the scrubbed position.
        previewPlayer?.playWhenReady = false
        previewPlayer?.volume = 0f
        previewPlayer?.prepare(mediaSourceBuilder.createSource(true), true, true)
        previewPlayer?.let {
            previewPlayerView.player = it
            previewPlayerView.useController = true
        }
        return previewPlayer
    }

    /**
     * Old players are released without a stop before rebuilding, and the full player must come
     * first because createPreviewPlayer attaches its listener to exoPlayer.
     */
    private fun createPlayers() {
        if (exoPlayer != null) {
            exoPlayer!!.release()
        }
        if (previewPlayer != null) {
            previewPlayer!!.release()
        }
        exoPlayer = createFullPlayer()
        playerView.player = exoPlayer
        previewPlayer = createPreviewPlayer()
        previewPlayerView.player = previewPlayer
    }

    override fun loadPreview(currentPosition: Long, max: Long) {

        // Worked example: currentPosition 1250 and max 10000 give 0.125; a main duration of at
        // least 60000 ms gives precision 2 and progress 0.13, so a 100000 ms preview seeks to
        // about 13000 ms, while a shorter main duration gives precision 1 and progress 0.1.
        val previewProgress = currentPosition.toFloat() / max
        // Two decimals for durations of at least ROUND_DECIMALS_THRESHOLD ms, one otherwise
        val precision = if (exoPlayer!!.duration!!
                .compareTo(ROUND_DECIMALS_THRESHOLD) >= 0
        ) 2 else 1
        val progress = roundOffset(previewProgress, precision)
        // The main player stays paused while scrubbing; stopPreview sets playWhenReady back to
        // true.
        exoPlayer?.playWhenReady = false
        previewPlayer?.seekTo((previewPlayer!!.duration!! * progress).toLong())
        previewPlayer?.playWhenReady = false

        // Only a SurfaceView surface is shown or hidden; other surface types keep their
        // visibility.
        val surfaceView = previewPlayerView.videoSurfaceView
        if (surfaceView is SurfaceView) {
            surfaceView.visibility = View.VISIBLE
        }
    }

    fun stopPreview() {
        exoPlayer?.playWhenReady = true
        val surfaceView = previewPlayerView?.videoSurfaceView
        if (surfaceView is SurfaceView) {
            surfaceView.visibility = View.INVISIBLE
        }
        // Stopping and then preparing again leaves the preview player ready to seek on the next
        // loadPreview.
        previewPlayer?.stop()
        previewPlayer?.prepare()
    }

    // Rounds the input to the given number of decimal places
    private fun roundOffset(input: Float, precision: Int): Float {
        // Scales by 10 to the power of precision, rounds half up with Math.round on the Double and
        // scales back: 0.125 with precision 2 becomes 12.5, then 13, then 0.13.
        val power = 10.0.pow(precision.toDouble())
        val `val` = input * power
        val rounded = Math.round(`val`).toDouble()
        return (rounded / power).toFloat()
    }

    companion object {
        /**
         * Compared in loadPreview with exoPlayer's duration in milliseconds, so the cut-off is one
         * minute of video.
         */
        private const val ROUND_DECIMALS_THRESHOLD = 60000
    }
}
