package unnamed

/**
 * Registers the board module with the module resolver, so CallRequests for "BOARD_MODULE" find
 * the board services.
 */
object ConfigInitializer {
    fun initialize() {
        ModuleProvider.register(BoardModule())
    }
}
