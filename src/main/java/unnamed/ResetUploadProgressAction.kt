/*
 * A data-class Action carrying one id, compared and hashed by that id.
 */
package unnamed

import org.meldevan.Action

data class ResetUploadProgressAction(val id: String) : Action
