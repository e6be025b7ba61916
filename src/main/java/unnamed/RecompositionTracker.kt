package unnamed

/** Counts how often a composable runs (composition and each recomposition) and logs the count. */
object RecompositionTracker {
    private val counts = HashMap<String, Int>()

    fun track(name: String) {
        val count = (counts[name] ?: 0) + 1
        counts[name] = count
        AppLogger.debug("RecompositionTracker", "$name composed $count times")
    }
}
