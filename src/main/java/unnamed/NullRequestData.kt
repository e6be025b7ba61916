/*
 * Singleton marker whose string form is a fixed, class-style name.
 */
package unnamed

internal object NullRequestData {

    override fun toString(): String = "coil.request.NullRequestData"
}
