package unnamed

interface ListDataSource : DataSource {
    /**
     * Returns null as well as a stream, so callers must handle both.
     */
    suspend fun loadItems(): MutableSharedStream<List<FileModel2>>?
    suspend fun init(): UnitResult?
}
