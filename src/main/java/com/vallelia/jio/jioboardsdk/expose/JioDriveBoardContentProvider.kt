/*
 * Exposes cached board files to other apps as a read-only content provider. Each URI's last path
 * segment is split on JioFile.rawFileType into a file key and a board key, and these look up a
 * file in JioBoardCache. query reports that file's display name and size, and getType maps its
 * extension to a MIME type. openFile downloads the file's URL using the default headers and the
 * SSL context set up in onCreate, then streams the response to the caller through a pipe filled by
 * writeDataToPipe. onCreate must run first, since it stores the provider name in DriveConstants
 * and prepares sslContext; insert, update and delete change nothing.
 */
package com.vallelia.jio.jioboardsdk.expose

import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import android.content.ContentProvider
import android.content.ContentProvider.PipeDataWriter
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.StrictMode
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import unnamed.AMPreferences
import unnamed.BoardCache
import unnamed.HeaderProvider
import java.io.BufferedInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext

class JioDriveBoardContentProvider : ContentProvider(), PipeDataWriter<InputStream> {

    /**
     * Takes the text after the first rawFileType and before the first dot (or to the end when the
     * dot is at position 0 or absent), splits it on rawFileType as a regex, and returns the second
     * part. Writing rawFileType as T, the segment 'xTfileTboard.pdf' gives 'fileTboard', then
     * ['file','board'], so 'board'. The split must yield at least two parts. With no last segment,
     * the string "null" is returned.
     */
    private fun getBoardKeyFromUri(uri: Uri): String {
        // indexOf never returns null, so this test only guards against a missing last segment.
        return if((uri.lastPathSegment)?.indexOf(".") != null && uri.lastPathSegment != null) {
            val dotStart = uri.lastPathSegment?.indexOf(".")
            var boardKey: String = (
                if(dotStart!! > 0)
                     uri.lastPathSegment?.substring(
                        uri.lastPathSegment!!!!.indexOf(JioFile.rawFileType) + JioFile.rawFileType.length, dotStart
                    )
                else uri.lastPathSegment?.substring(
                    uri.lastPathSegment!!!!.indexOf(JioFile.rawFileType) + JioFile.rawFileType.length
                )
            )!!
            val boardKeyArray = boardKey.split((JioFile.rawFileType).toRegex())
            var lastIndex = `boardKeyArray`.lastIndex
            // Drops trailing empty parts, as Java's String.split does; for 'fileTboardT' the split
            // gives ['file','board',''] and only the first two are kept.
            while (lastIndex >= 0) {
                if (`boardKeyArray`[lastIndex].isNotEmpty()) {
                    break
                }
                lastIndex -= 1
            }
            var list = `boardKeyArray`.take(lastIndex + 1)
            val boardArray = list.toTypedArray()
            boardKey = boardArray[1]
            boardKey
        }else{
            "null"
        }
    }

    /**
     * Set in onCreate; stays null when setup failed, and HTTPS connections then keep their default
     * socket factory.
     */
    private var sslContext : SSLContext ? = null
    /**
     * Parses the segment exactly as getBoardKeyFromUri does but returns the first part, so
     * 'xTfileTboard.pdf' yields 'file'. The two parsers must stay in step because every lookup
     * pairs their results.
     */
    private fun getFileKeyFromUri(uri: Uri): String{
        return if((uri.lastPathSegment)?.indexOf(".") != null && uri.lastPathSegment != null) {
            val dotStart = uri.lastPathSegment?.indexOf(".")
            var boardKey: String? = (
                    if(dotStart!! > 0)
                        uri.lastPathSegment?.substring(
                            uri.lastPathSegment!!!!.indexOf(JioFile.rawFileType) + JioFile.rawFileType.length,
                            dotStart
                        )
                    else uri.lastPathSegment?.substring(
                        uri.lastPathSegment!!.indexOf(JioFile.rawFileType) + JioFile.rawFileType.length
                    )
                    )
            var boardArray : Array<String>? = null
            if(boardKey != null) {
                var boardKeyArray = boardKey.split((JioFile.rawFileType).toRegex())
                var lastIndex = boardKeyArray.lastIndex
                while (lastIndex >= 0) {
                    if (boardKeyArray[lastIndex].isNotEmpty()) {
                        break
                    }
                    lastIndex -= 1
                }
                var list = boardKeyArray.take(lastIndex + 1)
                boardArray = list.toTypedArray()
            }
            return (
                    if(boardKey != null && boardArray != null) {
                        boardArray[0]
                    }else{
                        boardKey
                    }
                    ).toString()
        }else{
            "null"
        }
    }


    /**
     * Builds a one-row cursor for the cached file. Requested columns other than DISPLAY_NAME and
     * SIZE are left out, so a projection of only unknown columns gives a row with no columns. A
     * null key is looked up as the text "null", and a missing file throws
     * IllegalArgumentException.
     */
    fun getCursorForFileAndBoardKey(boardKey : String?, fileKey : String?, uri: Uri, projection: Array<out String>?): Cursor {

        val cols = projection ?: arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)
        val file = JioBoardCache.getInstance()?.getBoardFile(boardKey.toString(), fileKey.toString())

        if (file != null) {

            val names: ArrayList<String> = ArrayList()
            val values: ArrayList<Any?> = ArrayList()
            for (col in cols) {
                when {
                    OpenableColumns.DISPLAY_NAME == col -> {
                        names.add(OpenableColumns.DISPLAY_NAME)
                        values.add(file.objectName)
                    }
                    OpenableColumns.SIZE == col -> {
                        names.add(OpenableColumns.SIZE)
                        values.add(file.fileSize)
                    }
                }
            }
            val cursor = MatrixCursor(names.toTypedArray(), 1)
            cursor.addRow(values.toTypedArray())
            return cursor
        } else throw IllegalArgumentException("Unknown File for Uri $uri")
    }

    /**
     * Falls back to application/octet-stream when the file is not cached, its name has no dot, or
     * MimeTypeMap has no match; for 'report.pdf' the extension 'pdf' maps to application/pdf. An
     * exception during the lookup returns null instead.
     */
    override fun getType(uri: Uri): String? {
        // Return the MIME type based on the extension
        val fileKey = getFileKeyFromUri(uri)
        val boardKey = getBoardKeyFromUri(uri)
        val file = JioBoardCache.getInstance()?.getBoardFile(boardKey, fileKey)
        try {
            file?.objectName?.let {
                val sindex = it.lastIndexOf('.')
                if (sindex >= 0) {
                    val extension = file?.objectName?.substring(sindex + 1)
                    val x= MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)

                    if(x!=null)
                    {
                        return x
                    }

                }
            }
        } catch (e: java.lang.Exception) {
            return null
        }
        return "application/octet-stream"
    }

    /**
     * The provider is read-only: delete and update report zero rows and insert returns null.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun onCreate(): Boolean {
        // Stores a provider name made from the host package name plus a fixed suffix in
        // DriveConstants.
        DriveConstants.boardProviderName = this.context?.packageName+".JioDriveBoardProviderCont"
        try {
            // A failure here is only logged, leaving sslContext null.
            sslContext = JioUtils.initCertificate(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * Downloads the cached file's URL on the calling thread and returns the read end of a pipe;
     * openPipeHelper runs writeDataToPipe to copy the response body into it. An unknown file
     * throws IllegalArgumentException, and any IOException, including one raised while reading the
     * response code, becomes FileNotFoundException.
     */
    @Throws(FileNotFoundException::class)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {

        val fileKey = getFileKeyFromUri(uri)
        val boardKey = getBoardKeyFromUri(uri)
        val file = JioBoardCache.getInstance()?.getBoardFile(boardKey, fileKey)
        if (file != null) {
            try {


                // Relaxes the calling thread's StrictMode policy so the blocking network calls
                // below are not flagged; the change stays on that thread after this method
                // returns.
                StrictMode.setThreadPolicy(
                    StrictMode.ThreadPolicy.LAX
                )
                val url = URL(file.fileUrl)
                val urlConnection =  (url.openConnection() as HttpURLConnection)
                val headers = context?.let { NetworkHelper.getDefaultHeader(it) }
                if (headers != null) {
                    for ((key, value) in headers.entries) {
                        // Every default header is copied except Content-Type and Accept-Language.
                        if (!(key.equals(
                                "Content-Type",
                                ignoreCase = true
                            ) || key.equals("Accept-Language", ignoreCase = true))
                        ) {
                            urlConnection.setRequestProperty(key, value)
                        }
                    }
                }

                if (sslContext != null) {
                    if ("https" == url.protocol) {
                        (urlConnection as HttpsURLConnection).sslSocketFactory =
                            sslContext!!.socketFactory
                    }
                }
                // x is a deadline 500 ms ahead and i counts windows. Reading responseCode sends
                // the request the first time, and later reads return the code stored on this same
                // connection.
                var x = System.currentTimeMillis() + 500L
                var i = 0
                // Retry on 401 for up to two short windows while the token is being refreshed
                while (urlConnection.responseCode == 401 && i < 2) {
                    // A token refresh is requested when checkUnauthorizedAction reports
                    // RefreshTokenEnum or SwitchUrlEnum; it is called twice, once for each
                    // comparison.
                    if (JioUtils.checkUnauthorizedAction(context, urlConnection) == DriveConstants.AuthErrorType.RefreshTokenEnum
                        || JioUtils.checkUnauthorizedAction(context, urlConnection) == DriveConstants.AuthErrorType.SwitchUrlEnum
                    ) {
                        context?.let { JioDriveAPI.refreshToken(it) }
                    }
                    // Leaves the loop, while still inside the window, when the REFRESH_TOKEN
                    // preference is false.
                    if (x >= System.currentTimeMillis() && !AMPreferences.getBoolean(
                            context,
                            "REFRESH_TOKEN"
                        )
                    ) {
                        break
                    }
                    // Only a check made inside the window starts a new window and counts toward
                    // the limit of two.
                    if (x >= System.currentTimeMillis()) {
                        x = System.currentTimeMillis() + 500L
                        i += 1
                    }
                }



                // The MIME type is passed as the string "null" and writeDataToPipe ignores it; the
                // buffered response stream reaches that method as its last argument.
                return openPipeHelper(uri, "null", null, BufferedInputStream(urlConnection.inputStream), this)
            } catch (e: IOException) {
                throw FileNotFoundException("Unable to open $uri")
            }
        } else {
            throw IllegalArgumentException("Unknown URI $uri")
        }
    }


    /**
     * @param uri uri of the file
     * @param projection return specific file properties
     * @param selection selection of file
     * @param selectionArgs selectionArgs of the file
     * @param sortOrder sorting order
     * @return returns the file details by given uri
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        val segment = uri.lastPathSegment
        // Only segments containing rawFileType are parsed; any other URI gets a null cursor.
        return if(segment !=null && segment.contains(JioFile.rawFileType)) {
            val fileKey = getFileKeyFromUri(uri)
            val boardKey = getBoardKeyFromUri(uri)
            getCursorForFileAndBoardKey(boardKey, fileKey, uri, projection)
        }else{
            null
        }
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }


    /**
     * Copies the stream into the pipe in 8 KB chunks until read returns -1; a null stream copies
     * nothing. Errors during the copy are swallowed, and both streams are closed in finally so the
     * reader sees end of file.
     */
    override fun writeDataToPipe(output: ParcelFileDescriptor, uri: Uri, mimeType: String, bundle: Bundle?, inputStream: InputStream?) {
        // Transfer bytes from in to out
        val buf = ByteArray(8192)

        val outputStream = FileOutputStream(output.fileDescriptor)
        try {
            var len: Int = 0
            while (inputStream?.read(buf).also { if (it != null) {
                len = it
            } } != null && len >= 0) {
                outputStream.write(buf, 0, len)
            }
        } catch (e: Exception) {
        } finally {
            try {
                inputStream?.close()
            } catch (e: Exception) {
                // Ignore
            }
            try {
                outputStream.close()
            } catch (e: Exception) {
                // Ignore
            }

        }
    }

}
