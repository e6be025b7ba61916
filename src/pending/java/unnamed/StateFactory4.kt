/*
 * Top-level factory delegating to MutableIntStateFactory.createMutableIntState and returning its
 * result unchanged.
 */
package unnamed

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.StateFactoryMarker

@StateFactoryMarker
fun create(value: Int): MutableIntState = MutableIntStateFactory.createMutableIntState(value)
