package unnamed

/**
 * The lifecycle-bound coroutine scope (a fragment's or activity's lifecycleScope) that callers
 * hand over; it adds no members of its own.
 */
typealias AbstractStateHolder = androidx.lifecycle.LifecycleCoroutineScope
