/*
 * Callbacks for a fast scroll starting and stopping, with an optional section label.
 */
package unnamed

interface FastScrollListener {
    fun onFastScrollStart()
    fun onFastScrollStopWithSection(section: String?)
}
