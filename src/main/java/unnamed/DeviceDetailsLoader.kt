package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import com.vallelia.jio.jiosdk.device.DeviceDetails

/**
 * Builds the details of the device the app runs on (Build values, android id, screen, app version),
 * once, for the device registration and request headers.
 */
object DeviceDetailsLoader {

    private var deviceDetails: DeviceDetails? = null

    @SuppressLint("HardwareIds")
    @JvmStatic
    @Synchronized
    fun getDeviceDetails(context: Context?): DeviceDetails? {
        if (deviceDetails == null && context != null) {
            val details = DeviceDetails()
            val metrics = context.resources.displayMetrics
            val configuration = context.resources.configuration
            details.setAndroid_id(Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID))
            details.setApi(Build.VERSION.SDK_INT.toString())
            details.setBrand(Build.BRAND)
            details.setManufacturer(Build.MANUFACTURER)
            details.setModel(Build.MODEL)
            details.setProduct(Build.PRODUCT)
            details.setDeviceName(Build.MANUFACTURER + " " + Build.MODEL)
            details.setDevice_imei("")
            details.setSerial(Build.UNKNOWN)
            details.setPlatform_type("Android")
            details.setPlatform_version(Build.VERSION.RELEASE)
            details.setScreen_resolution(metrics.widthPixels.toString() + "x" + metrics.heightPixels)
            details.setScreen_density(metrics.densityDpi.toString())
            details.setScreen_size((configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK).toString())
            details.setDeviceType(if (configuration.smallestScreenWidthDp >= 600) "T" else "M")
            details.setClient_version(
                try {
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName
                } catch (e: Exception) {
                    ""
                }
            )
            details.setIsCurrentDevice(true)
            deviceDetails = details
        }
        return deviceDetails
    }

    /** A read buffer of the size asked for, halved while the free heap can't hold it. */
    @JvmStatic
    fun getBufferSize(size: Int): Int {
        var bufferSize = size
        val runtime = Runtime.getRuntime()
        val free = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory())
        while (bufferSize > 8192 && bufferSize > free / 4) {
            bufferSize /= 2
        }
        return bufferSize
    }
}
