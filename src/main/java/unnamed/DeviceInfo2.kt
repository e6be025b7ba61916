package unnamed

import android.content.Context

/**
 * Every value may be null. Only the Android ID needs a Context, which may itself be null.
 */
internal interface DeviceInfo2 {
    val model: String?
    fun getAndroid_id(context: Context?): String?
    val api: String?
    val screen_resolution: String?
    val screen_size: String?
    val screen_density: String?
    val brand: String?
    val device_imei: String?
    val deviceName: String?
    val platform_type: String?
    val platform_version: String?
    val manufacturer: String?
    val product: String?
    val deviceType: String?
    val serial: String?
    val client_version: String?
}
