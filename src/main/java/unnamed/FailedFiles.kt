/*
 * Holds one content URI string, which may be null, as a data class value.
 */
package unnamed

data class FailedFiles(
    val contentUri: String?
) {
}
