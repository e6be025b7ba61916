/*
 * Suspending contract that extends DataSource with init() and a nullable shared flow of
 * recent-file lists.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

interface AudioFlowSource : DataSource {
    suspend fun init()
    suspend fun getRecentAuduioFlow(): MutableSharedFlow<List<RecentFileModel>>?
}
