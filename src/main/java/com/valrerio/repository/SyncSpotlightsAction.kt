/*
 * Wraps a spotlight sync, called with false, as a coroutine-scoped block.
 */
package com.valrerio.repository

import kotlinx.coroutines.CoroutineScope

internal fun syncSpotlightsAction(repository: SpotlightRepositoryImpl): suspend CoroutineScope.() -> Unit = {
    repository.syncSpotlights(false)
}
