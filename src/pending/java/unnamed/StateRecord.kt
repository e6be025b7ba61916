package unnamed

import androidx.compose.runtime.snapshots.currentSnapshot

/**
 * Records chain through next. snapshotId comes from the snapshot current when the record is
 * constructed.
 */
internal abstract class StateRecord {
  /**
   * The snapshotId of record. This is the snapshotId of snapshot that created this record.
   */
  internal var snapshotId: Int = currentSnapshot().id

  /**
   * The next record in the linked list.
   */
  internal var next: StateRecord? = null

  /**
   * Create a new [StateRecord].
   */
  abstract fun create(): StateRecord

  /**
   * Assign the [value] to this [StateRecord].
   */
  abstract fun assign(value: StateRecord)
}
