/*
 * Turns shared-file records into the forms the sharing flow passes around: FileData lists, Uri
 * lists, and SharedFileInfo entries that hold either a resolved local path or a copy in app
 * storage. getSharedFileInfoList first opens an input stream per uri through generateFileStreams.
 * For each entry it then either keeps the path and closes the stream, or copies the stream into
 * the files directory. The list builders run on Dispatchers.IO and skip entries that lack required
 * fields.
 */
package com.meldalia.cloud.tej.revampSharing.util

import android.content.Context
import android.net.Uri
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.model.SharedFileInfo
import com.meldalia.cloud.tej.client.util.SharedFilePathUtil
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.FileData

object RSUtil {

    /**
     * Every literal "{}" is replaced, e.g. fillPlaceholder("{} files", "3") gives "3 files";
     * placeHolder is used as a regex replacement string, so "$" and "\" in it are interpreted by
     * Regex.replace.
     */
    fun fillPlaceholder(text: String, placeHolder: String): String {
        return text.replace("\\{\\}".toRegex(), placeHolder)
    }

    /**
     * An entry is left out of the map when there is no app context, when generateFileInfo returns
     * null, or when it throws; the caller owns the returned streams and must close them.
     */
    private fun generateFileStreams(sharedFileInfoList:  Map<Uri, SharedFileInfo>): HashMap<Uri, FileInputStream> {
        val ret = HashMap<Uri, FileInputStream>()
        for((uri, fi) in sharedFileInfoList) {
            try {
                val stream = SharedFilePathUtil.generateFileInfo(
                    App.getAppContext() ?: continue, uri,
                    fi.mimeType) ?: continue
                ret[uri] = stream
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ret
    }

    suspend fun getFileDataList(
        sharedFileInfoList: List<SharedFileInfo>,
        context: Context
    ): List<FileData> {
        return withContext(Dispatchers.IO) {
            val ret: MutableList<FileData> = java.util.ArrayList()
            // Entries without a uri, file name or mime type are dropped, while a missing path is
            // looked up from the uri; the last FileData argument is an empty string here.
            for (fileData in sharedFileInfoList) {
                val fileUri = fileData.fileUri ?: continue
                val filePath = fileData.filePath ?: JioUtils.getFilePath(fileUri, context)
                val displayName = fileData.fileName ?: continue
                val mimeType = fileData.mimeType ?: continue
                val fileData = FileData(
                        displayName, filePath,
                        mimeType,
                        fileUri, ""
                    )
                ret.add(fileData)
            }
            ret
        }
    }

    suspend fun getFileDataListUris(sharedFileInfoList: List<SharedFileInfo>): List<Uri> {
        return withContext(Dispatchers.IO) {
            val ret: MutableList<Uri> = java.util.ArrayList()
            // Only entries with a null uri are skipped, so the output keeps the input order.
            for (fileData in sharedFileInfoList) {
                val fileUri = fileData.fileUri ?: continue
                ret.add(fileUri)
            }
            ret
        }
    }

    fun pluralize(size: Int, singularString: String, pluralString: String): String {
        // Only exactly 1 picks the singular form; 0 and negative sizes give the plural, e.g.
        // pluralize(0, "file", "files") returns "files".
        return if (size == 1) singularString else pluralString
    }

    suspend fun getSharedFileInfoList(
        list: HashMap<Uri, SharedFileInfo>,
        context: Context
    ): ArrayList<SharedFileInfo> = withContext(Dispatchers.IO){
        // Streams are opened before the loop, so entries that keep their path still open one, and
        // it is closed in the path branch.
        val fileInputStreams = generateFileStreams(list)
        val ret = ArrayList<SharedFileInfo>()
        val sharedFileUrisMapCopy: MutableMap<Uri, SharedFileInfo> = java.util.HashMap()
        sharedFileUrisMapCopy.putAll(list)
        // Iteration follows HashMap order, not insertion order, and an entry whose copy fails is
        // absent from the result.
        for ((uri, fileInfo) in sharedFileUrisMapCopy) {
            // This is null when opening failed in generateFileStreams; the copy branch tries
            // opening it once more.
            var inputStream = fileInputStreams[uri]
            val path: String? = SharedFilePathUtil.getPath(context, uri)
            val isGooglePhotoFile = path == null || isGooglePhotosProvider(uri)
            // Without a local path, or for Google Photos / Files by Google uris,
            // the content is copied into the app's files directory.
            if (!isGooglePhotoFile && !isNbuFilesProvider(uri)) {
                val sharedFileInfo = SharedFileInfo(
                    fileInfo.mimeType,
                    fileInfo.fileName,
                    fileInfo.fileUri, path
                )
                ret.add(sharedFileInfo)
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } else {
                try {
                    // The copy is named by fileInfo.fileName, and openFileOutput in MODE_PRIVATE
                    // truncates, so two entries with the same name write to the same file and the
                    // later one wins.
                    val newFile = File(context.filesDir, fileInfo.fileName)
                    if (inputStream == null) {
                        inputStream = SharedFilePathUtil.generateFileInfo(
                            context,
                            uri, fileInfo.mimeType
                        )
                    }
                    // If the output cannot be opened, the input stream is closed before
                    // rethrowing, and the outer catch logs the error and skips the entry.
                    val fos = try {
                        context.openFileOutput(fileInfo.fileName, Context.MODE_PRIVATE)
                    } catch (e: Exception) {
                        inputStream?.close()
                        throw e
                    }
                    try {
                        // Content is copied in 10240-byte chunks until read returns -1 at end of
                        // stream.
                        val buffer = ByteArray(10240)
                        var bytesRead: Int
                        while (inputStream!!.read(buffer).also { bytesRead = it } != -1) {
                            // reading 10 KB
                            fos.write(buffer, 0, bytesRead)
                        }
                        fos.flush()
                        // The new entry points at the copied file's uri and carries no path.
                        val sharedFileInfo = SharedFileInfo(
                            fileInfo.mimeType, fileInfo.fileName,
                            SharedFilePathUtil.getUri(newFile), null
                        )
                        ret.addAll(listOf(sharedFileInfo))
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } finally {
                        fos.close()
                        inputStream?.close()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return@withContext ret
    }

    /**
     * Matching is by exact authority string only.
     */
    fun isGooglePhotosProvider(uri: Uri): Boolean {
        return "com.google.android.apps.photos.contentprovider" == uri.authority
    }

    fun isNbuFilesProvider(uri: Uri): Boolean {
        return "com.google.android.apps.nbu.files.provider" == uri.authority
    }

    suspend fun itemModelToFile(items: ArrayList<ItemModel>): List<FileData> {
        return withContext(Dispatchers.IO) {
            val files: MutableList<FileData> = java.util.ArrayList()
            for (item in items) {
                // Each item gives one FileData: text as display name, image in the path slot, id
                // as the last argument; a null mime type becomes "document" and a null local path
                // gives Uri.parse("").
                val fileData = FileData(
                    item.text, item.image,
                    item.mimeType() ?: "document", Uri.parse(item.getLocalPath() ?: ""),
                    item.id
                )
                files.add(fileData)
            }
            files.toList()
        }

    }
}
