package unnamed

import android.os.Environment
import android.os.StatFs

/**
 * Device storage figures for the analytics profile (UserAnalyticsProfile): the internal data
 * partition's size and free space, in GB.
 */
object DeviceUtils {

    private const val GB = 1024.0 * 1024.0 * 1024.0

    fun getTotalSpace(): Double = StatFs(Environment.getDataDirectory().path).totalBytes / GB

    fun getAvailableSpace(): Double = StatFs(Environment.getDataDirectory().path).availableBytes / GB
}
