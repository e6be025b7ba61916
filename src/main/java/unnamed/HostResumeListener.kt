/*
 * Single-method functional interface, so a lambda can act as the host-resume callback.
 */
package unnamed

fun interface HostResumeListener {
    fun onHostResume()
}
