/*
 * Extends ActionCallback with one hook that receives an optional JSON object on update.
 */
package unnamed

import org.json.JSONObject

interface UpdateListener : ActionCallback {
    fun onUpdate(updated: JSONObject?)
}
