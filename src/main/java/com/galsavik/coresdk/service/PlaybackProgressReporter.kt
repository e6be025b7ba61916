package com.galsavik.coresdk.service

import android.media.MediaPlayer

/**
 * Emits playback progress messages (current position, duration, and active media) to the service UI dispatcher.
 *
 * @param activeMediaPlayer Media player whose progress should be reported.
 */
suspend fun reportPlaybackProgress(
    service: JioAudioPlayerService,
    activeMediaPlayer: MediaPlayer
) {
    // With no active media a null file key is sent with position and duration.
    val activeMedia = service.mActiveMedia

    service.sendUIMessage(
        JioAudioPlayerService.MSG_PROGRESS_UPDATE,
        activeMediaPlayer.currentPosition,
        activeMediaPlayer.duration,
        activeMedia?.fileKey,
    )
}
