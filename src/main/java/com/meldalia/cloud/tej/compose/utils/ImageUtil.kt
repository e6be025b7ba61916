/*
 * Turns an icon reference into something an image can be loaded from: a bundled drawable's
 * resource ID as a string, a density-specific remote URL, or a fallback default.
 * setImageFromIconUrl first tries getImageFromResources and calls getImageUrlAsPerDensity only
 * when no resource matches. The URL path asks getDeviceDensity for a drawable folder name, which
 * is shared through SessionConfig.sharedName once computed.
 */
package com.meldalia.cloud.tej.compose.utils

import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import com.meldalia.cloud.tej.App
import unnamed.ExceptionLogger
import unnamed.SessionConfig

fun getDeviceDensity(context: Context): String {
    // The density folder name is computed once and cached
    if (SessionConfig.sharedName.isNotEmpty()) return SessionConfig.sharedName

    var density = ""
    // Density values between buckets, such as 420 dpi, and any others not listed fall back to the
    // xxhdpi folder.
    when (context.resources.displayMetrics.densityDpi) {
        DisplayMetrics.DENSITY_LOW -> density = "drawable-ldpi"
        DisplayMetrics.DENSITY_MEDIUM -> density = "drawable-mdpi"
        DisplayMetrics.DENSITY_HIGH -> density = "drawable-hdpi"
        DisplayMetrics.DENSITY_XHIGH -> density = "drawable-xhdpi"
        DisplayMetrics.DENSITY_XXHIGH -> density = "drawable-xxhdpi"
        DisplayMetrics.DENSITY_XXXHIGH -> density = "drawable-xxxhdpi"
        else -> density = "drawable-xxhdpi"
    }
    SessionConfig.sharedName = density
    Log.d("Utility", "--- Device Screen density------" + SessionConfig.sharedName)
    return SessionConfig.sharedName
}

/**
 * Returns 0 when the reference is null or empty, the context is null, no drawable matches, or an
 * exception is thrown. For example, "a/b/icon.png" becomes "icon" and is looked up as
 * "drawable/icon" in the app's package.
 */
fun getImageFromResources(mCcontext: Context?, mURLImage: String?): Int {
    var resID = 0
    val mResourceName: String
    try {
        if (mURLImage != null && mURLImage.length > 0) {
            var fileName = mURLImage
            if (fileName.contains("/")) {
                val ss = fileName.split("/".toRegex())
                // A reference ending in "/" leaves an empty name here, so the lookup becomes
                // "drawable/".
                fileName = ss[ss.size - 1]
            }
            if (fileName.length > 0) {
                val filename = fileName
                fileName = if (fileName.isNotEmpty()) {
                    when {
                        // Only the first listed extension found is handled, and replace removes
                        // every occurrence of that text, not just a trailing one.
                        filename.contains(".png") -> {
                            filename.replace(".png", "")
                        }

                        filename.contains(".webp") -> {
                            filename.replace(".webp", "")
                        }

                        filename.contains(".xml") -> {
                            filename.replace(".xml", "")
                        }

                        filename.contains(".svg") -> {
                            filename.replace(".svg", "")
                        }

                        filename.contains(".jpg") -> {
                            filename.replace(".jpg", "")
                        }

                        else -> {
                            filename
                        }
                    }
                } else {
                    filename
                }
            }
            mResourceName = "drawable/$fileName"
            if (mCcontext != null) {
                val resources = mCcontext.resources
                if (resources != null) resID =
                    resources.getIdentifier(
                        mResourceName,
                        null,
                        mCcontext.packageName
                    )
            }
        }
    } catch (e: Exception) {
        ExceptionLogger.log(e)
    }
    return resID
}

/**
 * A null images or context throws inside the try, so defaultImage is returned. A reference with no
 * "/" also falls through to defaultImage.
 */
fun getImageUrlAsPerDensity(context: Context?, images: String?, defaultImage: Any?): Any? {
    var url: Any? = images
    try {
        // The "http" check already matches every "https" reference.
        if (images!!.startsWith("http") || images.startsWith("https")) {
            return url
        } else {
            var name: String = images
            if (images.contains("/")) {
                val ss = name.split("/".toRegex())
                name = ss[ss.size - 1]
            }
            val density = getDeviceDensity(context!!)
            val sb = StringBuilder(images)
            if (images.contains("/")) {
                val lastIndex = images.lastIndexOf("/")
                // XML drawables use the plain drawable folder, while other files use the density
                // folder. For example, "/x/icon.png" on xhdpi becomes
                // "/x/drawable-xhdpi/icon.png".
                if (name.isNotEmpty() && name.contains(".xml")) {
                    sb.replace(lastIndex, lastIndex + 1, "/drawable/")
                } else {
                    sb.replace(lastIndex, lastIndex + 1, "/$density/")
                }
                url = if (sb.toString().startsWith("http") || sb.toString().startsWith("https")) {
                    sb.toString()
                } else {
                    // Relative paths containing this segment get the media host prefix. Any other
                    // relative path returns an empty string, not defaultImage.
                    if (sb.toString().contains("/MyJioStories")) {
                        "https://media.example" + sb.toString()
                    } else {
                        ""
                    }
                }
                return url
            }
        }
    } catch (e: java.lang.Exception) {
        ExceptionLogger.log(e)
    }
    url = defaultImage
    return url
}

/**
 * A null or empty iconURL returns defaultImage unchanged. A matching drawable yields its ID as a
 * decimal string. Otherwise the result comes from getImageUrlAsPerDensity.
 */
fun setImageFromIconUrl(
    mContext: Context = App.getAppContext()!!,
    iconURL: String?,
    defaultImage: Any?,
): Any? {
    var defaultImage = defaultImage
    try {
        if (iconURL != null && iconURL.isNotEmpty()) {
            val resResourceID = getImageFromResources(mContext, iconURL)
            defaultImage = if (resResourceID != 0) {
                "$resResourceID"
            } else {
                getImageUrlAsPerDensity(mContext, iconURL, defaultImage)
            }
        }
    } catch (e: Exception) {
        ExceptionLogger.log(e)
    }
    return defaultImage
}
