package unnamed

import com.galsavik.ds.compose.popup.PopupViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object PopupHelper {

    fun clear() {
        PopupViewModel.getOrCreateInstance().clearSelectedItems()
    }

    /**
     * Non-sticky items stay selected for RapidIntervalConfig.rapidInterval; sticky ones stay until
     * clear() or another setSelectedItem call.
     */
    fun showItem(item: PopupItem) {
        // Mark the item as selected
        PopupViewModel.getOrCreateInstance().setSelectedItem(item.copy(selected = true))

        // Restore the original item after a delay unless it is sticky
        if (!item.sticky) {
            CoroutineScope(AppDispatchers.io).launch {
                delay(RapidIntervalConfig.rapidInterval)
                // Re-sends the caller's item unchanged, so its own selected value comes back
                // rather than a forced false.
                PopupViewModel.getOrCreateInstance().setSelectedItem(item = item)
            }
        }
    }

}
