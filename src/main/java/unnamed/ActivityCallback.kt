package unnamed

/**
 * What an activity holding the files screens offers a page that takes the whole screen (the files
 * intro): hiding and showing again its bottom navigation and its toolbar.
 */
interface ActivityCallback {
    fun enableBottomViewNavigation(state: Boolean)

    fun enableToolBar(state: Boolean)
}
