/*
 * Creates a snapshot-backed mutable Long state whose reads and writes Compose tracks.
 */
package unnamed

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.createSnapshotMutableLongState
import androidx.compose.runtime.snapshots.StateFactoryMarker

@StateFactoryMarker
fun createLongState(value: Long): MutableLongState = createSnapshotMutableLongState(value)
