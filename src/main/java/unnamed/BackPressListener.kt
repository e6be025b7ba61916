package unnamed

/** Called when a screen asks to go back (the full-screen pager's casting navigation). */
interface BackPressListener {
    fun onBackPressed()
}
