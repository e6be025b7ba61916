/*
 * Connects the connection-class library to a CommandHandler. The sampler measures download
 * bandwidth between startMonitoring and stopMonitoring. ConnectionClassManager reports quality
 * changes to onBandwidthStateChange, which maps them to BandwidthQuality and forwards them to the
 * listener. getInstance lazily builds one monitor and hands it to JioDriveAPI, and register must
 * run before any quality changes reach this class.
 */
package unnamed

import com.facebook.network.connectionclass.ConnectionClassManager
import com.facebook.network.connectionclass.ConnectionQuality
import com.facebook.network.connectionclass.DeviceBandwidthSampler

import com.vallelia.jio.jiosdk.JioDriveAPI

class BandwidthMonitor : BandwidthSession, ConnectionClassManager.ConnectionClassStateChangeListener {

    private var listener: CommandHandler? = null

    override fun onBandwidthStateChange(bandwidthState: ConnectionQuality) {
        LogUtils.debug("Bandwidth:", "Bandwidth::" + bandwidthState.name)
        LogUtils.debug(
            "Bandwidth",
            "Bits per second::" + ConnectionClassManager.getInstance().getDownloadKBitsPerSecond()
        )
        // Changes that arrive before setListener is called are logged but not forwarded.
        listener?.handle(bandwidthState.toBandwidthQuality())
    }

    override fun register() {
        // Registers the companion's shared instance rather than this object.
        ConnectionClassManager.getInstance().register(instance)
    }

    override fun isConnected(): Boolean {
        return DeviceBandwidthSampler.getInstance().isSampling()
    }

    override fun startMonitoring() {
        DeviceBandwidthSampler.getInstance().startSampling()
    }

    override fun stopMonitoring() {
        DeviceBandwidthSampler.getInstance().stopSampling()
    }

    override fun setListener(listener: CommandHandler) {
        this.listener = listener
    }

    /**
     * Any value not listed, including null, maps to UNKNOWN.
     */
    fun ConnectionQuality?.toBandwidthQuality() =
        when (this) {
            ConnectionQuality.GOOD -> BandwidthQuality.GOOD
            ConnectionQuality.MODERATE -> BandwidthQuality.MODERATE
            ConnectionQuality.POOR -> BandwidthQuality.POOR
            ConnectionQuality.EXCELLENT -> BandwidthQuality.EXCELLENT
            else -> BandwidthQuality.UNKNOWN
        }

    fun initConnectionManager() {
        JioDriveAPI.setConnectionClassManager(instance)
    }

    companion object {
        private var instance :BandwidthMonitor? = null

        fun getInstance(): BandwidthMonitor? {
            if (instance == null) {
                instance = BandwidthMonitor()
                instance?.initConnectionManager()
            }

            return instance
        }
    }
}
