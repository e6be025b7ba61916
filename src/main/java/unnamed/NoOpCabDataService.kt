package unnamed

import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.detector.NetworkMonitor

/**
 * Default No-Op class: the contact address book download when the contact module is off.
 */
class NoOpCabDataService : CabDataService {
    override fun startCabDataDownloading(resultReceiver: ResultReceiver?) {}
    override fun deleteAllContacts(resultReceiver: ResultReceiver?) {}
    override fun handleNetworkChange(networkStatus: NetworkMonitor.NetworkStatus?) {}
    override fun deleteCabData() {}
    override fun clearDataOnLogout() {}
}
