/*
 * Requests a preview at a given position within a total duration.
 */
package unnamed

interface PreviewLoader {
    fun loadPreview(position:Long,totalDuration: Long)
}
