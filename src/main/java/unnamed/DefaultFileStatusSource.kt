package unnamed

import com.vallelia.jio.jiosdk.system.AutoBackupStatus
import com.vallelia.jio.jiosdk.util.BatteryInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.KoinComponent

/**
 * The home UI's one SystemInfoProvider: holds the latest backup upload status that is set on it,
 * for the backup cards and screens to collect. An upload completion or a battery reading has the
 * backup cards' BackupManager (where one is bound) read the backup status again, which its status
 * flow hands on to the cards.
 */
class DefaultFileStatusSource : SystemInfoProvider, KoinComponent {

    private val systemInfo = MutableStateFlow<AutoBackupStatus?>(null)

    override fun refresh() {
        getKoin().getOrNull<BackupManager>()?.onHostResume()
    }

    override fun onBatteryInfo(batteryInfo: BatteryInfo) {
        getKoin().getOrNull<BackupManager>()?.onHostResume()
    }

    override fun getSystemInfo(): StateFlow<AutoBackupStatus?> = systemInfo

    override fun setSystemInfo(systemInfo: AutoBackupStatus) {
        this.systemInfo.value = systemInfo
    }
}
