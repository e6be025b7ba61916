package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A value holder that callers both observe and set: every user assigns a MutableStateFlow to it
 * and writes through `.value`.
 */
typealias AtomicState<T> = MutableStateFlow<T>
