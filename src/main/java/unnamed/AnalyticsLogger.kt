/*
 * Sends analytics events to JioAnalyticUtil.logHomeScreenEvent on a coroutine in viewModelScope
 * using the injected dispatcher, so logEvent returns at once and any pending job is cancelled when
 * the ViewModel is cleared.
 */
package unnamed

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil

import java.util.HashMap

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

@StabilityInferred(parameters = 0)
class AnalyticsLogger(dispatchers: CoroutineDispatcher) : ViewModel() {
    val dispatchers: CoroutineDispatcher = dispatchers
    fun logEvent(context: Context, event: String, map: HashMap<String, String>) {
        viewModelScope.launch(dispatchers) {
            // The map is copied when the coroutine runs, not when logEvent is called, so caller
            // edits made before then still show up.
            JioAnalyticUtil.logHomeScreenEvent(context, event, HashMap<String?, String?>(map))
        }
    }
}
