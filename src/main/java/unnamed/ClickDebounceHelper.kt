package unnamed

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Click listeners that run their action on a tap and ignore further taps for [waitMs]. */
object ClickDebounceHelper {
    fun debounce(waitMs: Long = 500L, coroutineScope: CoroutineScope, action: () -> Unit): View.OnClickListener {
        var wait: Job? = null
        return View.OnClickListener {
            if (wait?.isActive != true) {
                action()
                wait = coroutineScope.launch { delay(waitMs) }
            }
        }
    }
}
