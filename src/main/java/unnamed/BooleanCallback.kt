/*
 * Action callback that is told the new on/off state after a toggle.
 */
package unnamed

interface BooleanCallback :ActionCallback{
    fun onToggled(isOn : Boolean)
}
