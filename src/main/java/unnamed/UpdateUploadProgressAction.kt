/*
 * Action carrying an id and a mutable string-keyed HashMap of metadata.
 */
package unnamed

import org.meldevan.Action

data class UpdateUploadProgressAction(
    val id: String,
    val metadata: HashMap<String, Any>
) : Action
