/*
 * Abstracts performing haptic feedback, chosen by an integer type code.
 */
package unnamed

interface HapticFeedbackPerformer {
    fun performHapticFeedback(hapticFeedbackType: Int)
}
