package unnamed

/**
 * The bandwidth sampling session BandwidthMonitor runs: registers for connection-class changes,
 * samples, and hands each change to one listener.
 */
interface BandwidthSession {
    fun register()
    fun isConnected(): Boolean
    fun startMonitoring()
    fun stopMonitoring()
    fun setListener(listener: CommandHandler)
}
