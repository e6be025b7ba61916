/*
 * Holds two mutable strings shared across the process through a singleton object.
 */
package unnamed

object SessionConfig {

    var sharedName = ""

    var sharedTag = ""
}
