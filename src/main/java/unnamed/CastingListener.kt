package unnamed

/** Told when the casting device connects or disconnects, and when a connection fails. */
interface CastingListener {
    fun onConnected()
    fun onConnectionFailed()
}
