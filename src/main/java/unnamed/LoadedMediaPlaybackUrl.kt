/*
 * A store action that reports the playback URL and source loaded for a container's item, whose ID
 * may be null.
 */
package unnamed

import org.meldevan.Action

data class LoadedMediaPlaybackUrl(
    val containerID: String,
    val containerDataID: String,
    val itemID: String?,
    val playbackUrl: String,
    val playbackSource: String
) : Action
