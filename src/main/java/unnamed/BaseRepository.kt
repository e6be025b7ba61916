package unnamed

/**
 * A data module the app syncs: the event controller calls these, in [priority] order, when a sync,
 * a forced sync, a prefetch or a logout (clearData) comes in.
 */
interface BaseRepository {
    val priority: Priority

    fun clearData()

    fun forcedSync()

    fun sync()

    fun showUI()

    fun preFetchData() {}

    fun forcedSyncSpotlight() {}

    fun syncSpotlightsFromNotification(excludeSpotlightRefIds: String?) {}
}
