/*
 * Host contract: name, resume notice, JSON backup status, playback source.
 */
package unnamed

import org.json.JSONObject

interface PlaybackHostCallback {
    fun getName(): String
    fun onHostResume()
    fun getBackupStatus(): JSONObject
    fun setPlaybackSource(source: PlaybackSource)
}
