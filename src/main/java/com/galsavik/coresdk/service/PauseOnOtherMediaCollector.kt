/*
 * Collects a Boolean flow and pauses the service's playback for each true value; false values are
 * ignored.
 */
package com.galsavik.coresdk.service

import kotlinx.coroutines.flow.FlowCollector

class PauseOnOtherMediaCollector(
    private val service: JioAudioPlayerService
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handlePauseSignal(value)
    }

    suspend fun handlePauseSignal(shouldPause: Boolean) {
        if (shouldPause) {
            service.pauseWhenUsingOtherMediaPlayer()
        }
    }
}
