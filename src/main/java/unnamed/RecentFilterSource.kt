package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The recent documents card's data source (RCTRecentDocumentCard), as RecentViewModel reads it.
 */
interface RecentFilterSource : DataSource {
    suspend fun init()
    suspend fun getRecentDocFlow(): MutableSharedFlow<List<RecentFileModel>>?
}
