/*
 * Gives each BaseViewModel one lazily created coroutine scope, stored as a tag under JOB_KEY and
 * reused on later reads.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * [CoroutineScope] tied to this [BaseViewModel].
 *
 * This scope is bound to [Dispatchers.Main.immediate]
 */
val BaseViewModel.viewModelScope: CoroutineScope
    get() {
        val scope = getTag<CoroutineScope>(JOB_KEY)
        if (scope != null) {
            return scope
        }
        // The new scope uses a SupervisorJob, so one failing child does not cancel its siblings,
        // and it runs on the immediate main dispatcher.
        return setTagIfAbsent(
            JOB_KEY,
            CoroutineScopeCloseable(SupervisorJob() + Dispatchers.Main.immediate)
        )
    }

private const val JOB_KEY =
    "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY"
