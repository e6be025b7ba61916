// Stand-in for the kit's event-logging (analytics) hook, whose backend is not part of this
// project: the menu block's click/select/close paths call log() and nothing is recorded.
package unnamed

object EventLogger {
    fun log() {}
}
