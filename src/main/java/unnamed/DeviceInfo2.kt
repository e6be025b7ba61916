/*
 * Declares getters for device and client details such as model, API level, screen metrics, brand,
 * identifiers and client version. Every getter may return null, and only the Android id getter
 * takes a Context.
 */
package unnamed

import android.content.Context

interface DeviceInfo2 {
    fun getModel(): String?
    fun getAndroid_id(context: Context?): String?
    fun getApi(): String?
    fun getScreen_resolution(): String?
    fun getScreen_size(): String?
    fun getScreen_density(): String?
    fun getBrand(): String?
    fun getDevice_imei(): String?
    fun getDeviceName(): String?
    fun getPlatform_type(): String?
    fun getPlatform_version(): String?
    fun getManufacturer(): String?
    fun getProduct(): String?
    fun getDeviceType(): String?
    fun getSerial(): String?
    fun getClient_version(): String?
}
