package unnamed

/** Values the board screens and the share-to-board screen pass between them. */
object Constants {
    /** What the board screen hands its info screen, when it opens it from the header, as the album-cover thumbnail extra. */
    const val BOARD_INFO_SOURCE = "board_info"

    /** The key the share-to-board screen hands the shared files' SharedFileInfo list to AddToBoardFragment under. */
    @JvmStatic
    fun getShareBundleKey(): String = IntentExtras.Keys.sharedFileInfoListKey
}
