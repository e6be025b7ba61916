package unnamed

/**
 * Passes on a UI event (the login screen's terms links hand their deep link through it).
 * Written from its one caller: `EventProcessor.create()` and `processEvent { }`.
 */
interface EventProcessor {
    fun processEvent(event: () -> Unit)

    companion object
}

fun EventProcessor.Companion.create(): EventProcessor = object : EventProcessor {
    override fun processEvent(event: () -> Unit) = event()
}
