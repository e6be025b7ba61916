/*
 * Declares a loader of recent-file lists with a settable page size, whose fetch returns a shared
 * flow or null.
 */
package unnamed

import kotlinx.coroutines.flow.SharedFlow

interface FileListLoader: HostResumeListener {
    suspend fun fetchItems(): SharedFlow<List<RecentFileModel>>?
    suspend fun init()
    fun setPageSize(pageSize: Int)
}
