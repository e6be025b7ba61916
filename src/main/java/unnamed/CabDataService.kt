/*
 * Contract for downloading and deleting cab data and contacts, reporting through optional
 * ResultReceivers and reacting to network status changes.
 */
package unnamed

import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.detector.NetworkMonitor

interface CabDataService : SdkEventCallback {
    fun startCabDataDownloading(resultReceiver: ResultReceiver?)
    fun deleteAllContacts(resultReceiver: ResultReceiver?)
    fun handleNetworkChange(networkStatus: NetworkMonitor.NetworkStatus?)
    fun deleteCabData()
}
