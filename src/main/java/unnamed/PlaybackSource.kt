/*
 * Declares a playback source that reports a clip state, a mode and a count, and accepts a label.
 */
package unnamed

interface PlaybackSource {

    fun getState(): ClipMode

    fun getMode(): Int

    fun setLabel(label: String)

    fun getCount(): Int
}
