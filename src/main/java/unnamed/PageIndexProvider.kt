package unnamed

/**
 * Supplies page indexes on either side of the current page for eager prefetching. Null for a side
 * skips prefetching there.
 */
interface PageIndexProvider {

    /**
     * Returns the page indexes before [current] that are to be prefetched eagerly.
     *
     * @param current The current page.
     * @return The page indexes, or null if no eager prefetch is needed.
     */
    fun getPreviousRange(current: Int): IntArray?

    /**
     * Returns the page indexes after [current] that are to be prefetched eagerly.
     *
     * @param current The current page.
     * @return The page indexes, or null if no eager prefetch is needed.
     */
    fun getNextRange(current: Int): IntArray?
}
