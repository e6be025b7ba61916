package unnamed

import androidx.compose.ui.focus.FocusProperties

/**
 * An object used to set the default value for [FocusProperties].
 */
object DefaultFocusProperties : FocusProperties {
    /**
     * Reading this before a value is set, or after resetCanFocus, throws IllegalStateException.
     */
    override var canFocus: Boolean
        get() = checkNotNull(_canFocus)
        set(value) {
            _canFocus = value
        }

    /**
     * Indicates if the default focus properties are set.
     */
    fun isCanFocusSet() = _canFocus != null

    /**
     * Resets the default focus properties.
     */
    fun resetCanFocus() {
        _canFocus = null
    }

    /**
     * Null means unset; the value is shared process-wide.
     */
    private var _canFocus: Boolean? = null
}
