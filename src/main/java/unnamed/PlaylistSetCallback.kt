package unnamed

/**
 * Told when the audio player service has taken the playlist handed to it through its binder
 * (JioAudioPlayerHelper.bindAudioPlayerService).
 */
interface PlaylistSetCallback {
    fun onPlaylistSet()
}
