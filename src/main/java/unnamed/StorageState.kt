/*
 * Enum with one constant, marking locked storage.
 */
package unnamed

enum class StorageState {
    STORAGE_LOCKED
}
