package com.meldalia.cloud.tej.client.util

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.OpenableColumns
import com.meldalia.cloud.tej.client.model.SharedFileInfo
import java.io.File
import java.io.FileInputStream

/**
 * Reads what other apps share to this one: the uris of a SEND/SEND_MULTIPLE intent, each file's
 * name, type and local path, and a stream to copy its content when it has no path.
 */
object SharedFilePathUtil {

    /** Every shared uri of the intent with its file details; empty when nothing was shared. */
    @JvmStatic
    fun getContentFromIntent(context: Context, intent: Intent?): HashMap<Uri, SharedFileInfo> {
        val result = HashMap<Uri, SharedFileInfo>()
        if (intent == null) return result
        val uris = ArrayList<Uri>()
        when (intent.action) {
            Intent.ACTION_SEND -> streamExtra(intent)?.let { uris.add(it) }
            Intent.ACTION_SEND_MULTIPLE -> streamListExtra(intent)?.let { uris.addAll(it) }
        }
        for (uri in uris) result[uri] = getFileNameFromUri(context, uri, intent.type)
        return result
    }

    @Suppress("DEPRECATION")
    private fun streamExtra(intent: Intent): Uri? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
        else intent.getParcelableExtra(Intent.EXTRA_STREAM)

    @Suppress("DEPRECATION")
    private fun streamListExtra(intent: Intent): ArrayList<Uri>? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)
        else intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM)

    /** Name, type and local path of one shared file; the intent's type stands in when the provider gives none. */
    @JvmStatic
    fun getFileNameFromUri(context: Context?, uri: Uri, mimeType: String?): SharedFileInfo {
        var name: String? = null
        val resolver = context?.contentResolver
        if (resolver != null && uri.scheme == ContentResolver.SCHEME_CONTENT) {
            resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) name = cursor.getString(0)
            }
        }
        if (name == null) name = uri.lastPathSegment
        val type = (if (uri.scheme == ContentResolver.SCHEME_CONTENT) resolver?.getType(uri) else null) ?: mimeType
        return SharedFileInfo(type, name, uri, if (context != null) getPath(context, uri) else null)
    }

    /** The file's path on this device, or null when the provider keeps it elsewhere. */
    @JvmStatic
    fun getPath(context: Context, uri: Uri): String? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) return null
        return try {
            @Suppress("DEPRECATION")
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0)?.takeIf { File(it).exists() } else null
            }
        } catch (e: Exception) {
            null
        }
    }

    /** A stream over the shared content, to copy it into the app's own storage. */
    @JvmStatic
    fun generateFileInfo(context: Context, uri: Uri, mimeType: String?): FileInputStream? {
        val descriptor = context.contentResolver.openFileDescriptor(uri, "r") ?: return null
        // Closing the stream closes the descriptor too.
        return ParcelFileDescriptor.AutoCloseInputStream(descriptor)
    }

    @JvmStatic
    fun getUri(file: File): Uri = Uri.fromFile(file)

    /** Which app the content came from: the authority of its provider. */
    @JvmStatic
    fun getSharingAppName(uri: Uri?): String? = uri?.authority
}
