/*
 * Action naming an object key for delete intermediate data.
 */
package unnamed

import org.meldevan.Action

data class UpdateIntermediateDataForDelete(val id: String, val objectKey: String): Action
