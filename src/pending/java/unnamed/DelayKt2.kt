package unnamed

import kotlinx.coroutines.DefaultExecutor
import kotlinx.coroutines.Delay
import kotlinx.coroutines.internal.isMissing

/***
 * Defines if delay should be on the main dispatcher.
 * Read from the "kotlinx.coroutines.main.delay" system property; off by default.
 */
@Suppress("PropertyName", "ObjectPropertyName", "ObjectPropertyName")
@JvmField
internal val mainDelayEnabled: Boolean = getBooleanOption("kotlinx.coroutines.main.delay", false)


/**
 * Chosen once at initialization, so later changes to the system property have no effect.
 */
@JvmField
internal val DELAY: Delay = createDelay()

private fun createDelay(): Delay {
    if (!mainDelayEnabled) return DefaultExecutor
    // Use the main dispatcher only when it is present and supports Delay
    val mainDispatcher = CoroutineDispatchers.Main
    // Falls back to DefaultExecutor when no main dispatcher exists or it cannot schedule delays.
    return if (mainDispatcher.isMissing() || mainDispatcher !is Delay) DefaultExecutor
    else mainDispatcher
}
