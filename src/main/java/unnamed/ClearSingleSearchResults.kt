/*
 * Action carrying an id and a list of object keys.
 */
package unnamed

import java.util.ArrayList
import org.meldevan.Action

data class ClearSingleSearchResults(val id: String,
    val object_Keys: ArrayList<String>
                                  ) : Action
