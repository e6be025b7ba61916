/*
 * A callback contract with two parameterless actions for implementers to handle.
 */
package unnamed

interface ItemActions {
    fun onFirstAction()
    fun onSecondAction()
}
