package unnamed

import com.galsavik.ds.compose.popup.PopupViewModel

object PopupController {

    /**
     * Dismissing means clearing the label items of the shared PopupViewModel.
     */
    fun dismissPopup() {
        PopupViewModel.getOrCreateInstance().clearLabelItems()
    }

}
