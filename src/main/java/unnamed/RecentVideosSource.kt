package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The default init does nothing. fetchItems may return null instead of a stream.
 */
interface RecentVideosSource : DataSource {

    /**
     *   Initializes module related data.
     */

    suspend fun init() {
    }

    /**
     *   Loads the module's items.
     */

    suspend fun fetchItems(): MutableSharedFlow<List<RecentFileModel>>?
}
