package unnamed

/**
 * What HttpRequestHandler.onDataReceived is handed; no caller reads anything from it.
 */
class DataResult
