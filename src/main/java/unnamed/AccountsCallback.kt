package unnamed

import com.vallelia.jio.jiosdk.system.DeviceAccount

/**
 * Result of JioDriveAPI.getAccountsForDevice: whether the SIM changed and the accounts known on
 * this device, or the server's error text.
 */
interface AccountsCallback {
    fun onAccountsLoaded(isSimChanged: Boolean, accounts: ArrayList<DeviceAccount>)
    fun onError(error: String)
}
