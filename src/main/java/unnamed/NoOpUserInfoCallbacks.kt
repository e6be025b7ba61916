package unnamed

import android.content.Context
import android.os.Bundle
import com.vallelia.jio.jiosdk.UserInformation.UserInfoBase
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.BatteryInfo
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject

/**
 * Default No-Op class: the user information manager when that module is off. No user is stored;
 * the storage flow stays at zero.
 */
class NoOpUserInfoCallbacks : UserInfoBase.UserInfoCallbacks {
    private val userStorage = MutableStateFlow(UserStorageData())

    override fun getSubscriberForUserStorage(): MutableStateFlow<UserStorageData> = userStorage
    override fun clearAppData() {}
    override fun saveUserDetails(context: Context?) {}
    override fun updateDeviceDetails(response: JSONObject?) {}
    override fun updateUserDetails(user: JioUser?) {}
    override fun fetchCurrentUserDetails(): JioUser? = null
    override fun updateUserDetails(response: JSONObject?, forceChange: Boolean) {}
    override fun userSpaceManager(usedSpace: Long?, allocatedSpace: Long?) {}
    override fun onInitSyncCompleted() {}
    override fun onSyncCompleted() {}
    override fun removeQueueListener(listener: ISdkEventInterface.SdkEventListner?) {}
    override fun addQueueListener(listener: ISdkEventInterface.SdkEventListner?) {}
    override fun onContactBackupEventReceived(args: Bundle?) {}
    override fun onPublishBatteryStatus(batteryInfo: BatteryInfo?) {}
}
