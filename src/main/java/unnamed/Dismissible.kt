/*
 * Action callback that can also be told to dismiss itself.
 */
package unnamed

interface Dismissible:
    ActionCallback {
    fun dismiss()
}
