/*
 * Alert button description with a title, an optional action type and two optional callbacks: one
 * receives an untyped parameter map, the other a nullable string map.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionTypes

import java.util.HashMap

class UIAlertAction(
    val title: String,
    val action: ActionTypes?,
    var handler: ((ActionTypes?, HashMap<String, Any>) -> Unit)? = null,
    var handlerWithMetaData: ((ActionTypes?, HashMap<String, String>?) -> Unit)? = null
) {
    /**
     * All four properties take part, so two actions with the same title and action but different
     * handler objects are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UIAlertAction) return false

        if (title != other.title) return false
        if (action != other.action) return false
        if (handler != other.handler) return false
        if (handlerWithMetaData != other.handlerWithMetaData) return false

        return true
    }

    override fun hashCode(): Int {
        // A 31-multiplier hash over the same four properties, with null ones counting as 0.
        var result = title.hashCode()
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + (handler?.hashCode() ?: 0)
        result = 31 * result + (handlerWithMetaData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UIAlertAction(title=$title, action=$action, handler=$handler, handlerWithMetaData=$handlerWithMetaData)"
    }

}
