/*
 * A single callback that receives a Boolean toggled state.
 */
package unnamed

interface UploadPreparationListener {
    fun onToggled(toggled: Boolean)
}
