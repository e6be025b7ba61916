/*
 * Callback for a toggle, with separate checked and unchecked methods.
 */
package unnamed

interface ToggleListener {
    fun onChecked(checked: Boolean)

    fun onUnchecked(unchecked: Boolean)
}
