/*
 * Extends ActionCallback with a success callback taking a nullable unique id.
 */
package unnamed

interface StringResultCallback : ActionCallback {
    fun onSuccess(uniqueId: String?)
}
