/*
 * Action carrying an id and an isPaginated flag that defaults to false.
 */
package unnamed

import org.meldevan.Action

data class ResetFilesDataPersistedState constructor(
    val id: String,
    val isPaginated: Boolean = false
) : Action
