/*
 * Action carrying a component id, a show-all flag and a file-picker flag that defaults to false.
 */
package unnamed

import org.meldevan.Action

public data class UpdateShowAllFolderForComponent(
    public val id: String,
    public val showAll: Boolean,
    public val isFilePicker: Boolean = false
) : Action
