/*
 * Holds one process-wide mutable string that any caller can read or reassign.
 */
package unnamed

object DefaultText {
    var text = ""
}
