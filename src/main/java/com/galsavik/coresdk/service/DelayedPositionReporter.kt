package com.galsavik.coresdk.service

import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.delay

/**
 * Sends the current position to the UI after a fixed delay if the player is playing.
 */
suspend fun reportPositionAfterDelay(service: JioAudioPlayerService) {
    // Waits 1200 ms, so position and duration are sampled after that delay.
    delay(1200)
    val activeMediaPosition = service.currentPosition
    val mTotalDuration = service.currentDuration
    // Only a playing player reports its position; a paused one sends nothing.
    if (service.isPlayerPlaying(service.mActiveMediaPlayer)) {
        service.sendUIMessage(
            JioAudioPlayerService.MSG_PROGRESS_UPDATE,
            activeMediaPosition,
            mTotalDuration,
            service.getCurrentId()
        )
    }
    JioLog.d("!!! cisPlayerPlaying ", service.isPlayerPlaying(service.mActiveMediaPlayer).toString())
    JioLog.d("MediaPlayerStore current time  service ", Thread.currentThread().name )
}
