package unnamed

import androidx.compose.runtime.internal.StabilityInferred

import com.galsavik.ds.compose.popup.PopupViewModel

@StabilityInferred(parameters = 0)
object DatePickerPopupController {

    /**
     * Each call fetches the PopupViewModel instance again; nothing is cached here.
     */
    fun queuePopup(item: DatePickerAttributes) {
        PopupViewModel.getOrCreateInstance().setFeedbackItem(item)
    }

    fun dismissAll() {
        PopupViewModel.getOrCreateInstance().clearAllItems()
    }
}
