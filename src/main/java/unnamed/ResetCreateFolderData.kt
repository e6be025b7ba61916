/*
 * Action message carrying only a string id; equality comes from the data class.
 */
package unnamed

import org.meldevan.Action

data class ResetCreateFolderData(val id: String):Action
