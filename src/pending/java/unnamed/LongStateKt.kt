/*
 * Creates a mutable long state that holds the given initial value.
 */
package unnamed

import androidx.compose.runtime.snapshots.StateFactoryMarker

@StateFactoryMarker
fun createLongState(
    value: Long
): MutableLongState = newMutableLongState(value)
