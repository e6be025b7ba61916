package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager

/**
 * What the device can do with a contact's numbers: call, text and make SIP calls.
 */
object DeviceCapabilities {
    fun hasPhone(context: Context?): Boolean {
        val telephony = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return false
        return telephony.isVoiceCapable
    }

    fun hasSms(context: Context?): Boolean =
        context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) == true

    fun hasSip(context: Context?): Boolean =
        context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_SIP_VOIP) == true
}
