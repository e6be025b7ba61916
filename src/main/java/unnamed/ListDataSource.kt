/*
 * Declares a source that loads recent files and can be initialized.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Both methods may return null.
 */
interface ListDataSource : DataSource {
    suspend fun loadItems(): MutableSharedFlow<List<RecentFileModel>>?
    suspend fun init(): UnitResult?
}
