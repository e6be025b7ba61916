package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import com.meldalia.cloud.tej.App
import androidx.lifecycle.ViewModel

@StabilityInferred(parameters = 0)
class ToggleState : ViewModel() {
    var enabled = false
    /**
     * True only when enabled is set and DbOperationCleaner.shouldFetchSuggestions returns false.
     */
    val isEnabled: Boolean
        get() = !DbOperationCleaner.shouldFetchSuggestions(App.getAppContext(), false) && enabled
}
