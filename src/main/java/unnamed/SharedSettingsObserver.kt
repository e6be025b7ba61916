package unnamed

import android.content.Context
import android.database.ContentObserver
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager

/**
 * Watches the shared settings and, on every change, sends the current settings map under
 * "UPDATE_BACKUP_SETTING" (which SharedSettingsReceiver reads) to the receiver.
 */
class SharedSettingsObserver(
    handler: Handler?,
    private val context: Context,
    private val receiver: ResultReceiver?
) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean) {
        val settings = SharedSettingManager.getInstance()?.getCurrentAppSettings(context)
        val bundle = Bundle()
        bundle.putSerializable("UPDATE_BACKUP_SETTING", SettingHelper.getInstance()?.getCurrentSetting(settings))
        receiver?.send(0, bundle)
        super.onChange(selfChange)
    }
}
