package unnamed

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing

/** The Material easing curves the kit animates with. */
object MaterialEasing {
    val linear: Easing = LinearEasing
    val standard: Easing = FastOutSlowInEasing
}
