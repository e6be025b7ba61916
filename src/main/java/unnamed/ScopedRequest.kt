/*
 * Marker interface with covariant type Q, adding nothing beyond SelectClauseOps.
 */
@file:OptIn(InternalCoroutinesApi::class)

package unnamed
import kotlinx.coroutines.InternalCoroutinesApi

interface ScopedRequest<out Q : Any> : SelectClauseOps
