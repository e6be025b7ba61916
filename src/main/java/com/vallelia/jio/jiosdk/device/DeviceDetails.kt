/*
 * Holds one device's attributes as nullable strings, which are written through plain setters and
 * read back through the DeviceInfo2 getters. Each getter returns its field via toString(), so a
 * field that was never set comes back as the four-letter text "null" rather than a null reference.
 * The Android id getter is the one exception: it may return the stored user's token instead of the
 * field. A nested listener type reports state changes as an integer.
 */
package com.vallelia.jio.jiosdk.device

import android.content.Context

import com.vallelia.jio.jiosdk.util.JioUtils

import unnamed.ActionCallback
import unnamed.DeviceInfo2

class DeviceDetails : DeviceInfo2 {

    var appName: String? = null
    /**
     * Backing flag for isCurrentDevice and setIsCurrentDevice; it stays false until set.
     */
    private var mIsCurrentDevice: Boolean = false
    /**
     * Starts at 0; nothing in this class updates it.
     */
    var lastLoginTime: Long = 0

    /**
     * Returns the token of the user from JioUtils.fetchUserDetails when that user exists and has a
     * non-empty title. Otherwise it falls back to the stored android_id, which, unlike the other
     * getters, is returned as is and may be null. Example: a user with title "A" and token "t1"
     * gives "t1", whatever setAndroid_id stored.
     */
    override fun getAndroid_id(context: Context?): String? {
        val user = JioUtils.fetchUserDetails(context)?.takeIf {
            !it.title.isNullOrEmpty()
        }
        return if (user != null) user.token else android_id
    }

    /**
     * Every getter below follows this pattern: toString() on a String? yields the value itself, or
     * "null" when unset, so callers cannot tell an unset field from a stored "null" text.
     */
    override fun getApi(): String? {
        return api.toString()
    }

    override fun getBrand(): String? {
        return brand.toString()
    }

    override fun getClient_version(): String? {
        return client_version.toString()
    }

    override fun getDeviceName(): String {
        return deviceName.toString()
    }

    override fun getDeviceType(): String? {
        return deviceType.toString()
    }

    override fun getDevice_imei(): String? {
        return device_imei.toString()
    }

    override fun getManufacturer(): String? {
        return manufacturer.toString()
    }

    override fun getModel(): String? {
        return model.toString()
    }

    override fun getPlatform_type(): String? {
        return platform_type.toString()
    }

    override fun getPlatform_version(): String? {
        return platform_version.toString()
    }

    override fun getProduct(): String? {
        return product.toString()
    }

    override fun getScreen_density(): String? {
        return screen_density.toString()
    }

    override fun getScreen_resolution(): String? {
        return screen_resolution.toString()
    }

    override fun getScreen_size(): String? {
        return screen_size.toString()
    }

    override fun getSerial(): String? {
        return serial.toString()
    }

    /**
     * Not an override, unlike the getters above, but it follows the same toString() rule.
     */
    fun getStatus(): String? {
        return status.toString()
    }

    fun isCurrentDevice(): Boolean {
        return mIsCurrentDevice
    }

    fun setAndroid_id(android_id: String?) {
        this.android_id = android_id
    }

    fun setApi(api: String?) {
        this.api = api
    }

    fun setBrand(brand: String?) {
        this.brand = brand
    }

    fun setClient_version(client_version: String?) {
        this.client_version = client_version
    }

    fun setDeviceName(deviceName: String?) {
        this.deviceName = deviceName
    }

    fun setDeviceType(deviceType: String?) {
        this.deviceType = deviceType
    }

    fun setDevice_imei(device_imei: String?) {
        this.device_imei = device_imei
    }

    fun setIsCurrentDevice(mIsCurrentDevice: Boolean) {
        this.mIsCurrentDevice = mIsCurrentDevice
    }

    fun setManufacturer(manufacturer: String?) {
        this.manufacturer = manufacturer
    }

    fun setModel(model: String?) {
        this.model = model
    }

    fun setPlatform_type(platform_type: String?) {
        this.platform_type = platform_type
    }

    fun setPlatform_version(platform_version: String?) {
        this.platform_version = platform_version
    }

    fun setProduct(product: String?) {
        this.product = product
    }

    fun setScreen_density(screen_density: String?) {
        this.screen_density = screen_density
    }

    fun setScreen_resolution(screen_resolution: String?) {
        this.screen_resolution = screen_resolution
    }

    fun setScreen_size(screen_size: String?) {
        this.screen_size = screen_size
    }

    fun setSerial(serial: String?) {
        this.serial = serial
    }

    fun setStatus(status: String?) {
        this.status = status
    }

    /**
     * Backing fields for the accessors above; all start null and are written only through the
     * setters.
     */
    private var android_id: String? = null
    private var api: String? = null
    private var brand: String? = null
    private var client_version: String? = null
    private var deviceName: String? = null
    private var deviceType: String? = null
    private var device_imei: String? = null
    private var manufacturer: String? = null
    private var model: String? = null
    private var platform_type: String? = null
    private var platform_version: String? = null
    private var product: String? = null
    private var screen_density: String? = null
    private var screen_resolution: String? = null
    private var screen_size: String? = null
    private var serial: String? = null
    private var status: String? = null

    /**
     * Callback contract extending ActionCallback; onStateChanged receives the new state as a raw
     * Int whose values are not defined in this class.
     */
    interface DeviceStateListener:ActionCallback {
        fun onStateChanged(state: Int)
    }

}
