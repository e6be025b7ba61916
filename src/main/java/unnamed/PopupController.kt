package unnamed

import com.galsavik.ds.compose.popup.PopupViewModel

/**
 * You can use show() and dismiss() functions to show and hide group
 * component.
 * */
object PopupController {

    /**
     * Dismissing means clearing the label items of the shared PopupViewModel.
     */
    fun dismissPopup() {
        PopupViewModel.getOrCreateInstance().clearLabelItems()
    }

    /**
     * Both calls go through the shared PopupViewModel instance.
     */
    fun show(item: JDSSidePanelAttributes) {
        PopupViewModel.getOrCreateInstance().setGroupItem(item)
    }

    /** Replaces the shown group item with a changed copy. */
    fun update(item: JDSSidePanelAttributes) {
        PopupViewModel.getOrCreateInstance().setGroupItem(item)
    }

    fun dismiss() {
        PopupViewModel.getOrCreateInstance().clearGroupItems()
    }

    /** Closes every open popup. */
    fun dismissAll() {
        PopupViewModel.getOrCreateInstance().clearAllItems()
    }
}
