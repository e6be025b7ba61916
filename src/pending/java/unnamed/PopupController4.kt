package unnamed

import com.galsavik.ds.compose.popup.PopupViewModel

/**
 * You can use show() and dismiss() functions to show and hide group
 * component.
 * */
object PopupController {
    /**
     * Both calls go through the shared PopupViewModel instance.
     */
    fun show(item: SidePanelAttributes) {
        PopupViewModel.getOrCreateInstance().setGroupItem(item)
    }


    fun dismiss() {
        PopupViewModel.getOrCreateInstance().clearGroupItems()
    }
}
