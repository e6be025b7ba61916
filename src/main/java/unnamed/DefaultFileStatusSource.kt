package unnamed

import com.vallelia.jio.jiosdk.system.AutoBackupStatus
import com.vallelia.jio.jiosdk.util.BatteryInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The home UI's one SystemInfoProvider: holds the latest backup upload status that is set on it,
 * for the backup cards and screens to collect.
 */
class DefaultFileStatusSource : SystemInfoProvider {

    private val systemInfo = MutableStateFlow<AutoBackupStatus?>(null)

    /** The status is set from outside (setSystemInfo); there is nothing here to re-read. */
    override fun refresh() {}

    /** The held status carries no battery reading, so nothing changes here. */
    override fun onBatteryInfo(batteryInfo: BatteryInfo) {}

    override fun getSystemInfo(): StateFlow<AutoBackupStatus?> = systemInfo

    override fun setSystemInfo(systemInfo: AutoBackupStatus) {
        this.systemInfo.value = systemInfo
    }
}
