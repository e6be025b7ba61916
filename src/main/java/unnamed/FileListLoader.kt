package unnamed

import kotlinx.coroutines.flow.SharedFlow

interface FileListLoader: HostResumeListener {
    /**
     * May return null, so callers must handle having no stream.
     */
    suspend fun fetchItems(): SharedFlow<List<FileModel2>>?
    suspend fun init()
    fun setPageSize(pageSize: Int)
}
