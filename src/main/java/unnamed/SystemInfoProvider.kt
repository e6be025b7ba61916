package unnamed

import kotlinx.coroutines.flow.StateFlow

import com.vallelia.jio.jiosdk.system.AutoBackupStatus
import com.vallelia.jio.jiosdk.util.BatteryInfo

interface SystemInfoProvider {

    /**
     * Refresh system configuration details.
     */
    fun refresh()

    /**
     * Receives battery readings supplied from outside the provider.
     */
    fun onBatteryInfo(batteryInfo: BatteryInfo)

    /**
     * Get the system info
     */
    fun getSystemInfo(): StateFlow<AutoBackupStatus?>

    /**
     * Set system info
     */
    fun setSystemInfo(systemInfo: AutoBackupStatus)
}
