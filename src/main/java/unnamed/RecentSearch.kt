package unnamed

/**
 * One recent search the user opened: the object's name and key, its kind (a FileCategory2
 * rawValue) and when it was opened; stored in the recent_search table.
 */
data class RecentSearch(
    val objectName: String?,
    val objectKey: String?,
    val searchFileType: Int,
    val timestamp: Long
)
