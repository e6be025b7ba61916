package unnamed

/**
 * Which service host the client talks to; NetworkHelper's certificate pinner pins the alternate
 * host while this is set. Nothing in the given code sets it, so the primary host's pin is used.
 */
object SyncState {
    @JvmField
    var useAlternateHost = false
}
