/*
 * Value-compared Action carrying an id and a mutable metadata map.
 */
package unnamed

import java.util.HashMap
import org.meldevan.Action

public data class LoadUploadProgressAction(val id: String, val metadata: HashMap<String, Any>) : Action
