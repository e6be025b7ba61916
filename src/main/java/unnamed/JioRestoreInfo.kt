package unnamed

/**
 * The contact restore's progress as AMUtils reads it back from preferences: percentage done,
 * records counted and the restore process id (Integer.MIN_VALUE when none is stored).
 */
class JioRestoreInfo {
    var percentage: String? = null
    var totalCount: Int = 0
    var processId: Int = 0
}
