package unnamed

import androidx.compose.runtime.snapshots.StateFactoryMarker

/**
 * Creates a float state holding the initial [value].
 */
@StateFactoryMarker
fun mutableFloatStateOf(value: Float): tt6 = androidx.compose.runtime.a_2.a(value)
