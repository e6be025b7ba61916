package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource

/**
 * The interaction source a kit text hands to its layers: it only reports presses, the layers draw
 * no ripple from it.
 */
fun noRippleInteractionSource(): MutableInteractionSource = MutableInteractionSource()
