package unnamed

import android.os.Bundle
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.contact.Contact
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.util.BatteryInfo

/**
 * Default No-Op class: the contact copy when the contact module is off. Nothing is copied into
 * the address book.
 */
class NoOpContactCopyCallback : ContactCopyCallback {
    override fun setCopyState(state: Boolean?) {}
    override fun onCopyComplete() {}
    override fun onCopyCancelled() {}
    override fun startCopyFromIgnoredList(
        selectedContactList: HashMap<String, Contact>?,
        ignoredList: ArrayList<Contact>?,
        isToStartCopyFromIgnoredListFlow: Boolean?,
        resultReceiver: ResultReceiver?,
        ignoreListCode: Int?,
        isDup: Boolean?
    ) {}
    override fun onInitSyncCompleted() {}
    override fun onSyncCompleted() {}
    override fun removeQueueListener(listener: ISdkEventInterface.SdkEventListner?) {}
    override fun addQueueListener(listener: ISdkEventInterface.SdkEventListner?) {}
    override fun onContactBackupEventReceived(args: Bundle?) {}
    override fun onPublishBatteryStatus(batteryInfo: BatteryInfo?) {}
    override fun clearDataOnLogout() {}
}
