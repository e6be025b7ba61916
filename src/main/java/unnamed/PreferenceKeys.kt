package unnamed

/** Keys of the sdk's preferences (LoginPrefManager) that the app's screens read. */
object PreferenceKeys {
    /** Whether the mini player reports how far a song was played (AudioPlayerFragment.reportStreamDuration). */
    const val STREAM_DURATION_ENABLED = "stream_duration_enabled"
}
