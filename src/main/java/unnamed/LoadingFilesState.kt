/*
 * Defines an Action data class that carries only a string id.
 */
package unnamed

import org.meldevan.Action

public data class LoadingFilesDataPersistedState(
    public val id: String,

    ) : Action
