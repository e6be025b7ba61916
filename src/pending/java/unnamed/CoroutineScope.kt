/*
 * A factory that returns ParentJobCancelIgnoring for the given parent, which may be null.
 */
package unnamed

import kotlinx.coroutines.Job

public fun CoroutineScope(parent: Job? = null): ScopeJob =
    ParentJobCancelIgnoring(parent)
