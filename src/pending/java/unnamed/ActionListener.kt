/*
 * Declares a single callback, onAction, that receives a nullable MotionSpec.
 */
package unnamed

interface ActionListener {
    fun onAction(motionSpec: MotionSpec?)
}
