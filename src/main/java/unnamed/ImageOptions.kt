/*
 * Holds mutable bitmap settings as plain JVM fields; numeric options start at zero but accept
 * null, and config defaults to ARGB_8888.
 */
package unnamed

import android.graphics.Bitmap

import kotlin.jvm.JvmField

class ImageOptions {
    @JvmField
    var width: Int? = 0

    @JvmField
    var height: Int? = 0

    @JvmField
    var scale: Float? = 0f

    @JvmField
    var quality: Int? = 0

    @JvmField
    var config: Bitmap.Config = defaultConfig

    companion object {
        val defaultConfig: Bitmap.Config = Bitmap.Config.ARGB_8888
    }
}
