package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * The scope the media player store runs its player-event work in (autoplay of the next file,
 * completion and error updates): off the main thread, and one failed job does not cancel the rest.
 */
object AudioCoroutineScope : CoroutineScope by CoroutineScope(SupervisorJob() + AppDispatchers.io)
