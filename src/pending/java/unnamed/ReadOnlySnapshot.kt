/*
 * A snapshot that only reads: reads go to an optional observer, and writes are reported through
 * reportReadonlySnapshotWrite. nestedCount starts at one for the snapshot itself and rises with
 * each nested activation. Pinning is released only when the count reaches zero. dispose drops its
 * own count once, guarded by disposed, so the snapshot stays pinned while any nested snapshot is
 * active.
 */
package unnamed

import androidx.compose.runtime.collection.IdentityArraySet
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.reportReadonlySnapshotWrite
import androidx.compose.runtime.snapshots.validateOpen

class ReadOnlySnapshot(
    id: Int,
    invalid: SnapshotIdSet,
    private val readObserver: ((Any) -> Unit)?
) : Snapshot(id, invalid) {

    // Active nested snapshots, counting this one. When the count goes to 0 the pinning of
    // this snapshot is released.
    private var nestedCount = 1

    override val readOnly: Boolean get() = true

    override val root: Snapshot
        get() = this

    override fun getModified(): IdentityArraySet<StateObject>? = null

    override fun hasPendingChanges(): Boolean = false

    override fun recordModified(state: StateObject): Unit = reportReadonlySnapshotWrite()

    override fun getReadObserver(): ((Any) -> Unit)? = readObserver

    override fun getWriteObserver(): ((Any) -> Unit)? = null

    override fun takeNestedSnapshot(readObserver: ((Any) -> Unit)?): Snapshot {
        validateOpen(this)
        // The nested snapshot reuses this id and invalid set, so it sees the same state.
        return NestedSnapshot(
            id, invalid, readObserver, this
        )
    }

    override fun nestedActivated(snapshot: Snapshot) {
        nestedCount++
    }

    override fun nestedDeactivated(snapshot: Snapshot) {
        nestedCount--
        if (nestedCount == 0) {
            closeAndReleasePinning()
        }
    }

    override fun dispose() {
        if (!disposed) {
            nestedDeactivated(this)
            super.dispose()
        }
    }

    override fun notifyObjectsInitialized() {}
}
