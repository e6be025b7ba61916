package unnamed

/**
 * The extras of a shared-element return to the files list: the position the opened file had and
 * the one shown when it closed. The key strings are this file's (no screen of the sources writes
 * them yet).
 */
object TransitionKeys {
    const val STARTING_POSITION = "extra_starting_item_position"
    const val CURRENT_POSITION = "extra_current_item_position"
}
