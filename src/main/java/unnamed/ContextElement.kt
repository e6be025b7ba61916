/*
 * Declares an interface that adds nothing to RotaryInputListener.
 */
package unnamed

interface ContextElement: RotaryInputListener
