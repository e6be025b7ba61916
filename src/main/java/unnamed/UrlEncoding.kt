/*
 * Offers URL-safe Base64 encoding and decoding, plus percent-encoding of a single URL component.
 * The Base64 calls pick the java.util codec on API 26 and above and the android.util codec below
 * that. Both codecs use the URL-safe alphabet and emit padding.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Build

import java.io.UnsupportedEncodingException
import java.nio.charset.StandardCharsets

/**
 * The value is false, so encodeUrlComponent always uses Uri.encode. That call turns a space into
 * %20, where URLEncoder would give +.
 */
@SuppressLint("ObsoleteSdkInt")
val legacyEncoding = false

/**
 * Read once at initialisation, from the running device's API level.
 */
val supportsJavaBase64 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

@SuppressLint("NewApi")
fun String.decodeUrlSafeBase64(): ByteArray =
    if (!supportsJavaBase64) {
        // NO_WRAP keeps line breaks out of the result, matching the single-line java.util output.
        android.util.Base64.decode(
                this.toByteArray(StandardCharsets.UTF_8),
                android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP
            )
    } else {
        // Both branches throw IllegalArgumentException on malformed Base64 input.
        java.util.Base64.getUrlDecoder().decode(this.toByteArray(StandardCharsets.UTF_8))
    }

@Throws(UnsupportedEncodingException::class)
fun encodeUrlComponent(arg: String): String {
    return if (!legacyEncoding)
        android.net.Uri.encode(arg)
    else
        java.net.URLEncoder.encode(arg, StandardCharsets.UTF_8.toString())
}

@SuppressLint("NewApi")
fun ByteArray.encodeUrlSafeBase64(): String =
    if (!supportsJavaBase64) {
        android.util.Base64.encodeToString(this,
            android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP)
    } else {
        java.util.Base64.getUrlEncoder().encodeToString(this)
    }
