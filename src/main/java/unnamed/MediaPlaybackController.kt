/*
 * Declares the player controls: playlist updates, playing, toggling, seeking and skipping media,
 * repeat mode, and stopping or tearing down the service. One playMedia overload takes a media ID
 * list and the other takes a playlist name.
 */
package unnamed

import com.galsavik.coresdk.service.RepeatMode

interface MediaPlaybackController {
    var filesContainerDelegate: FilesContainerDelegateProvider
    fun updatePlaylist(
        mediaIds: ArrayList<String>,
        playlistName: String,
    )

    fun playMedia(mediaId: String, mediaIds: ArrayList<String>)
    fun updateRepeatMode(mode: RepeatMode)
    fun toggleMedia(mediaId: String)
    fun stopMediaService()
    fun seekToSliderValue(value: Int)
    fun playNextMedia(item: Any?)
    fun playPreviousMedia(item: Any?)
    fun teardown()
    fun playMedia(mediaId: String, audioPlaylistName: String)
}
