package unnamed

import com.galsavik.ds.compose.popup.PopupViewModel

/** Shows a dropdown sub menu through the shared PopupViewModel (PopupController.dismissPopup clears it). */
object SubMenuPopup {
    fun showMenu(attr: SdlMenuAttributes) {
        val popups = PopupViewModel.getOrCreateInstance()
        popups.labelItems.clear()
        popups.labelItems.add(attr)
    }
}
