package unnamed

internal interface AudioFlowSource : DataSource {
    suspend fun init()
    /**
     * Implementers must override this name with its exact spelling.
     */
    suspend fun getRecentAuduioFlow(): Flow<List<AssetInfo>>
}
