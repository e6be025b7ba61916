package unnamed

import org.meldevan.Action

/** Drops the loaded list of a screen (e.g. "suggestions") when it is left, so it loads afresh. */
data class ResetDirectionActionState(val id: String, val isFilePicker: Boolean = false) : Action
