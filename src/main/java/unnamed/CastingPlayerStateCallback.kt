package unnamed

/** Play state and position of the media playing on the casting device. */
interface CastingPlayerStateCallback {
    fun playerStatusCallback(isPlaying: Boolean)
    fun currentPositionCallback(position: Long)
}
