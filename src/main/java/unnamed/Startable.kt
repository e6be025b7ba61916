package unnamed

/**
 * The same contract as Starter (a use case or action the caller starts from a coroutine), under
 * the name most use cases implement.
 */
typealias Startable = Starter
