package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The playback-URL answers (StreamUrlInfo) the audio player service collects and plays
 * (JioAudioPlayerService.processResponse); one instance is shared through Koin.
 */
class PlaybackUrlEvents(
    private val events: MutableSharedFlow<StreamUrlInfo> = MutableSharedFlow()
) : Flow<StreamUrlInfo> by events
