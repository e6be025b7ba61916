package unnamed

/**
 * Implementers must also implement every member of HostResumeListener.
 */
interface DataSource : HostResumeListener {
    /**
     * Called when a card from the recent files list is tapped.
     * @param index The index of the card that was tapped.
     */
    fun recentCardFilesTapped(index: Int)

    /**
     * Called when the see all files link is tapped.
     */
    fun seeAllFilesTapped()

    /**
     * Called when the upload panel should be shown.
     */
    fun showUploadPanel()
}
