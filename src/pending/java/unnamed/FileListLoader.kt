package unnamed

interface FileListLoader: HostResumeListener {
    /**
     * May return null, so callers must handle having no stream.
     */
    suspend fun fetchItems(): SharedStream<List<FileModel2>>?
    suspend fun init()
    fun setPageSize(pageSize: Int)
}
