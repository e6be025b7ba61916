package com.galsavik.coresdk.service

import unnamed.VisibilityFlags

/**
 * Collects the flag flow of the injected [VisibilityFlags] and pauses playback whenever it emits true.
 *
 * @param audioPlayerManager Lazily injected source of the flag flow.
 */
suspend fun pauseOnOtherMediaTask(
    service: JioAudioPlayerService,
    audioPlayerManager: Lazy<VisibilityFlags>
) {
    // Each emitted value goes to the collector; only true values pause playback.
    audioPlayerManager.value
        .getEnabledFlow()
        .collect(PauseOnOtherMediaCollector(service))
}
