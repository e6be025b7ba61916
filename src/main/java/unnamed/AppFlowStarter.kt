package unnamed

/**
 * The screen hosting a file list (FilesFragment's host): told when a long press opens the
 * multi-select menu and when multi-select ends.
 */
interface AppFlowStarter {
    fun onLongPressMenuAction()

    fun removeMultiSelectMode()
}
