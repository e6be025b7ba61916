package unnamed

import androidx.compose.runtime.Stable

@Stable
interface Popup {
    /**
     * The popup's state.
     */
    val state: PopupState

    /**
     * Open the popup.
     */
    fun show()

    /**
     * Close the popup.
     */
    fun dismiss()
}
