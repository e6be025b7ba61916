/*
 * Component is a marker interface that extends SelectClauseOps and adds no members.
 */
@file:OptIn(InternalCoroutinesApi::class)

package unnamed
import kotlinx.coroutines.InternalCoroutinesApi

public interface Component : SelectClauseOps
