/*
 * Data class wrapping one nullable path string, with generated equality and copy.
 */
package unnamed

data class AudioCover(val path: String?)
