/*
 * Exposes the SDK's local SQLite tables and its remote drive files to other components through one
 * Android content provider. onCreate must run first: it builds the URI matcher from an authority
 * derived from the package name, loads an optional SSL context and warms the database helper on a
 * background thread. query, insert, update and delete turn the matched code into a table name and
 * forward the call to the DBHelper database, and each operation accepts a different set of codes.
 * A URI whose last segment contains JioFile.rawFileType is handled as a file instead: its object
 * key is resolved to a JioFile, and query, getType and openFile answer from that file rather than
 * from a table.
 */
package com.vallelia.jio.jiosdk.database

import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.database.SQLException
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.StrictMode
import android.provider.DocumentsContract
import android.webkit.MimeTypeMap

import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.repository.PaginatedRepository
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.DriveConstants

import java.io.BufferedInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext

import unnamed.HeaderProvider
import unnamed.AMPreferences

/**
 * Implements PipeDataWriter so that openFile can hand the HTTP response stream to openPipeHelper,
 * which calls writeDataToPipe to copy it into the read end returned to the caller.
 */
class JioDriveContentProvider : ContentProvider(), ContentProvider.PipeDataWriter<InputStream> {
    /**
     * Stays null until onCreate calls populateUriMatcher; query, insert, update and delete return
     * null or 0 while it is null.
     */
    private var uriMatcher: UriMatcher? = null
    /**
     * Set in populateUriMatcher and used by openFile to read the REFRESH_TOKEN preference.
     */
    private var mContext: Context? = null
    /**
     * Null when JioUtils.initCertificate failed or returned null, in which case HTTPS connections
     * keep their default socket factory.
     */
    private var sslContext: SSLContext? = null

    companion object {
        const val TAG = "JioDriveContentProvider"

        /**
         * Codes returned by uriMatcher.match for the paths registered in populateUriMatcher; a URI
         * matching none of them gives UriMatcher.NO_MATCH.
         */
        const val RAW_CONTACTS = 1
        const val BACKUP_MAPPING_STATE = 3
        const val PROFILE_PARAMETERS = 4
        const val NETWORK_PROFILE_DETAILS = 6
        const val CONTACT_INFO = 7
        const val ADDRESS_BOOK = 8
        const val CONTACT_VIEW_NAME = 9
        const val DEVICE_MAPPING = 10
        const val TEMP_LOG = 11
        const val TEMP_LOG_DETAIL = 12
        const val EXECUTE_SQL = 13
        const val RAW_QUERY = 14
        const val SEARCH_CONTACT_INFO = 15
        const val RAW_FILE = 16
        const val USER_INFORMATION = 18
        const val DE_DUPE = 19
        const val RECENT_CONTRIBUTOR = 20
        const val RESTORE_DELETED_CONTACT = 21
        const val DEVICE_DETAIL = 22
        const val BOARD_MEMBER = 23
        const val COPY_CONTACT = 24
        const val FILE_SEARCH = 25
        const val RESTORE_RAW_CONTACT_MAPPING = 26
        const val TRAY_NOTIFICATION = 27
        const val CONTACT_DATA = 28
        const val FILES = 29
        /**
         * Returns the first newLength entries of original; getCursorForObjectKey uses it to trim
         * the value row to the columns it actually filled, so newLength must not exceed
         * original.size.
         */
        private fun copyObjectArray(original: Array<Any?>, newLength: Int): Array<Any?> {
            val newArr = arrayOfNulls<Any>(newLength)
            System.arraycopy(original, 0, newArr, 0, newLength)
            return newArr
        }

        /**
         * String counterpart of copyObjectArray, used to trim the column-name array to the same
         * length as the value row.
         */
        private fun copyStringArray(original: Array<String?>, newLength: Int): Array<String?> {
            val newArr = arrayOfNulls<String>(newLength)
            System.arraycopy(original, 0, newArr, 0, newLength)
            return newArr
        }
    }

    /**
     * Streams the content behind a raw-file URI: the object key is resolved to a JioFile, an
     * authenticated connection is opened to its thumbnail URL, and the response body is piped to
     * the caller.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val objectKey = getObjectKeyFromUri(uri)
        // The background service controller is created on demand, so a file URI can be opened
        // before the service has started.
        if (JioBackgroundService.controller == null) {
            JioBackgroundService.initialize(context)
        }

        // A key the controller cannot resolve, including a null key, fails with
        // IllegalArgumentException before any network work starts.
        val jioFile = JioBackgroundService.controller?.getFileById(objectKey) ?: throw IllegalArgumentException("Unknown URI $uri")
        try {

            /** get data */
            var urlConnection: HttpURLConnection
            val link: URL
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX)
            // The URL opened is the file's thumbnail field, not its file path.
            link = URL(jioFile.thumbnail)
            // Connects with the SDK's default headers and, for HTTPS, the provider's SSL socket
            // factory.
            urlConnection = openConnectionWithHeaders(link)

            // The retry window is 500 ms from now, with at most two attempts counted by counter.
            var timeOut = System.currentTimeMillis() + 500
            var counter = 0
            val maxRetryAttempts = 2
            // on 401 refresh the token and reopen the connection once no refresh is pending
            while (urlConnection.responseCode == 401 && counter < maxRetryAttempts) {
                // When the 401 is classified as needing a token refresh or a URL switch,
                // JioDriveAPI.refreshToken is asked to refresh before the connection is reopened.
                if (JioUtils.checkUnauthorizedAction(context, urlConnection) == DriveConstants.AuthErrorType.RefreshTokenEnum ||
                        JioUtils.checkUnauthorizedAction(context, urlConnection) == DriveConstants.AuthErrorType.SwitchUrlEnum
                ) {
                    JioDriveAPI.refreshToken(context)
                }
                // Reopens only while still inside the window and when the REFRESH_TOKEN preference
                // is false, then leaves the loop without checking the new connection's status.
                if (timeOut >= System.currentTimeMillis() && !AMPreferences.getBoolean(mContext, "REFRESH_TOKEN")) {
                    urlConnection = openConnectionWithHeaders(link)
                    break
                }
                if (timeOut >= System.currentTimeMillis()) {
                    timeOut = System.currentTimeMillis() + 500
                    counter++
                }
            }
            // A null MIME type is passed as an empty string; the input stream is buffered and
            // handed to writeDataToPipe, and the read end of the pipe is returned.
            return openPipeHelper(uri, jioFile.mimeType ?: "", null, BufferedInputStream(urlConnection.inputStream), this)

        } catch (e: IOException) {
            // Any IOException from connecting or reading the response is turned into
            // FileNotFoundException, the checked exception openFile declares for callers.
            throw FileNotFoundException("Unable to open $uri")
        }

    }

    /**
     * Takes the text after JioFile.rawFileType in the last path segment, stopping at its first dot
     * when that dot is past index 0. For a segment made of rawFileType followed by "abc.jpg" the
     * key is "abc"; without a dot it is everything after the prefix.
     */
    private fun getObjectKeyFromUri(uri: Uri): String? {
        var objectKey: String? = null
        // A null last segment yields 0 here, so the else branch runs and the key stays null.
        val dotIndex = uri.lastPathSegment?.indexOf(".") ?: 0
        if (dotIndex > 0) {
            // indexOf returns -1 rather than null when rawFileType is absent, so the elvis
            // fallback to 0 only covers a null segment.
            objectKey = uri.lastPathSegment?.substring((uri.lastPathSegment?.indexOf(JioFile.rawFileType)
                    ?: 0) + JioFile.rawFileType.length, dotIndex)
        } else {
            objectKey = uri.lastPathSegment?.substring((uri.lastPathSegment?.indexOf(JioFile.rawFileType)
                    ?: 0) + JioFile.rawFileType.length)
        }
        return objectKey
    }

    /**
     * Copies every default header except Content-Type and Accept-Language, compared
     * case-insensitively, since this request only downloads bytes.
     */
    private fun openConnectionWithHeaders(link: URL): HttpURLConnection {
        val urlConnection = link.openConnection() as HttpURLConnection
        for ((key, value) in NetworkHelper.getDefaultHeader(context)) {
            if (!(key.equals("Content-Type", true) || key.equals("Accept-Language", true))) {
                urlConnection.setRequestProperty(key, value)
            }
        }
        // The cast to HttpsURLConnection holds because it only runs for the https protocol.
        if (sslContext != null && "https" == link.protocol) {
            (urlConnection as HttpsURLConnection).sslSocketFactory = sslContext?.socketFactory
        }
        return urlConnection
    }

    /**
     * Copies the stream into the pipe in 8 KB chunks until read returns -1, then closes both ends
     * so the reader sees end of stream.
     */
    override fun writeDataToPipe(pfd: ParcelFileDescriptor, uri: Uri, mimeType: String, bundle: Bundle?,
    inputStream: InputStream?) {
        var read: Int
        val buf = ByteArray(8192)

        val fos = FileOutputStream(pfd.fileDescriptor)
        // A null stream writes nothing; the pipe is still closed, so the reader gets an empty
        // file.
        try {
            if (inputStream != null) {
                while (inputStream.read(buf).also { read = it } >= 0) {
                    fos.write(buf, 0, read)
                }
            }
        } catch (e: IOException) {
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
            }
            try {
                fos.close()
            } catch (e: IOException) {
            }
        }
    }

    /**
     * Publishes the provider, settings and stub-sync authority names and the SDK package name in
     * DriveConstants, then registers every table path under the drive authority. A URI with any
     * other authority does not match.
     */
    private fun populateUriMatcher(mContext: Context?) {
        this.mContext = mContext
        // The authority is the package name plus a fixed suffix, so each host app gets its own; a
        // null context would put the text "null" in its place.
        DriveConstants.driveProviderName =
                "${mContext?.packageName}.JioDriveProviderCont"
        DriveConstants.settingsProviderName =
                "${mContext?.packageName}.JioDriveSettingsProvider"
        DriveConstants.stubSyncProviderName =
                "${mContext?.packageName}.JioDriveStubSyncProvider"
        DriveConstants.sdkPackageName = mContext?.packageName ?: ""
        uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
        uriMatcher?.addURI(DriveConstants.driveProviderName, "raw_contacts_mapping", RAW_CONTACTS)
        uriMatcher?.addURI(DriveConstants.driveProviderName, "backup_mapping_temp", BACKUP_MAPPING_STATE)
        uriMatcher?.addURI(DriveConstants.driveProviderName, "profile_parameters", PROFILE_PARAMETERS)
        uriMatcher?.addURI(DriveConstants.driveProviderName, "network_profile_details", NETWORK_PROFILE_DETAILS)
        uriMatcher?.addURI(DriveConstants.driveProviderName, "contact_info", CONTACT_INFO)
        uriMatcher?.addURI(DriveConstants.driveProviderName, "address_book", ADDRESS_BOOK)
        uriMatcher?.addURI(DriveConstants.driveProviderName, "VW_Contact", CONTACT_VIEW_NAME)
        uriMatcher?.addURI(DriveConstants.driveProviderName, "device_Mapping", DEVICE_MAPPING)
        uriMatcher?.addURI(DriveConstants.driveProviderName, "log_activity", TEMP_LOG)
        uriMatcher?.addURI(DriveConstants.driveProviderName, "log_activity_detail", TEMP_LOG_DETAIL)
        // The path text raq_query maps to RAW_QUERY, and contact_query maps to CONTACT_DATA.
        uriMatcher?.addURI(DriveConstants.driveProviderName, "raq_query", RAW_QUERY)
        uriMatcher?.addURI(DriveConstants.driveProviderName, "contact_query", CONTACT_DATA)
        uriMatcher?.addURI(DriveConstants.driveProviderName, "execute_sql", EXECUTE_SQL)
        uriMatcher?.addURI(DriveConstants.driveProviderName, "search_contact_info", SEARCH_CONTACT_INFO)
        // The raw-file path is registered too, but query, getType and openFile detect raw files by
        // the last segment before the matcher is consulted.
        uriMatcher?.addURI(DriveConstants.driveProviderName, JioFile.rawFileType, RAW_FILE)
        uriMatcher?.addURI(DriveConstants.driveProviderName, "UserInformation", USER_INFORMATION)
        uriMatcher?.addURI(DriveConstants.driveProviderName, "de_dupe_merge", DE_DUPE)
        uriMatcher?.addURI(DriveConstants.driveProviderName, "recent_invitee", RECENT_CONTRIBUTOR)
        uriMatcher?.addURI(DriveConstants.driveProviderName, "restore_deleted_contacts", RESTORE_DELETED_CONTACT)
        uriMatcher?.addURI(DriveConstants.driveProviderName, "device_detail", DEVICE_DETAIL)
        uriMatcher?.addURI(DriveConstants.driveProviderName, "copy_contact", COPY_CONTACT)
        uriMatcher?.addURI(DriveConstants.driveProviderName, "file_search", FILE_SEARCH)
        uriMatcher?.addURI(DriveConstants.driveProviderName, "restore_raw_contacts_mapping", RESTORE_RAW_CONTACT_MAPPING)
        uriMatcher?.addURI(DriveConstants.driveProviderName, "TrayNotification", TRAY_NOTIFICATION)
        uriMatcher?.addURI(DriveConstants.driveProviderName, "Files", FILES)
    }

    /**
     * Deletes rows from the matched table and returns the count reported by the database.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {

        // Before onCreate has built the matcher, nothing is deleted and 0 is returned.
        if (uriMatcher == null) {
            return 0
        }
        var retVal = 0
        try {
            when (uriMatcher?.match(uri)) {
                // RAW_CONTACTS falls through to retVal and gives 0 when the database is null,
                // while the other branches return -1 in that case.
                RAW_CONTACTS -> if (getDbHelper(context) != null) {
                    retVal = getDbHelper(context)?.database?.delete("raw_contacts_mapping", selection, selectionArgs)
                            ?: 0
                }
                BACKUP_MAPPING_STATE -> {
                    if (getDbHelper(context) == null) return 0
                    return getDbHelper(context)?.database?.delete("backup_mapping_temp", selection, selectionArgs) ?: -1
                }
                PROFILE_PARAMETERS -> {
                    if (getDbHelper(context) == null) return 0
                    return getDbHelper(context)?.database?.delete("profile_parameters", selection, selectionArgs) ?: -1
                }
                NETWORK_PROFILE_DETAILS -> {
                    if (getDbHelper(context) == null) return 0
                    return getDbHelper(context)?.database?.delete("network_profile_details", selection, selectionArgs) ?: -1
                }
                CONTACT_INFO -> {
                    if (getDbHelper(context) == null) return 0
                    return getDbHelper(context)?.database?.delete("contact_info", selection, selectionArgs) ?: -1
                }
                ADDRESS_BOOK -> {
                    if (getDbHelper(context) == null) return 0
                    return getDbHelper(context)?.database?.delete("address_book", selection, selectionArgs) ?: -1
                }
                DEVICE_MAPPING -> {
                    if (getDbHelper(context) == null) return 0
                    return getDbHelper(context)?.database?.delete("device_Mapping", selection, selectionArgs) ?: -1
                }
                TEMP_LOG -> {
                    if (getDbHelper(context) == null) return 0
                    return getDbHelper(context)?.database?.delete("log_activity", selection, selectionArgs) ?: -1
                }
                TEMP_LOG_DETAIL -> {
                    if (getDbHelper(context) == null) return 0
                    return getDbHelper(context)?.database?.delete("log_activity_detail", selection, selectionArgs) ?: -1
                }
                SEARCH_CONTACT_INFO -> {
                    if (getDbHelper(context) == null) return 0
                    return getDbHelper(context)?.database?.delete("search_contact_info", selection, selectionArgs) ?: -1
                }
                // The cached user is invalidated before the delete runs, even when the selection
                // matches no rows.
                USER_INFORMATION -> {
                    if (getDbHelper(context) == null) return 0
                    JioUtils.invalidateUser(false)
                    return getDbHelper(context)?.database?.delete("UserInformation", selection, selectionArgs) ?: -1
                }
                DE_DUPE -> {
                    if (getDbHelper(context) == null) return 0
                    return getDbHelper(context)?.database?.delete("de_dupe_merge", selection, selectionArgs) ?: -1
                }
                RECENT_CONTRIBUTOR -> {
                    if (getDbHelper(context) == null) return 0
                    return getDbHelper(context)?.database?.delete("recent_invitee", selection, selectionArgs) ?: -1
                }
                RESTORE_DELETED_CONTACT -> {
                    if (getDbHelper(context) == null) return 0
                    return getDbHelper(context)?.database?.delete("restore_deleted_contacts", selection, selectionArgs) ?: -1
                }
                DEVICE_DETAIL -> {
                    if (getDbHelper(context) == null) return 0
                    return getDbHelper(context)?.database?.delete("device_detail", selection, selectionArgs) ?: -1
                }
                COPY_CONTACT -> {
                    if (getDbHelper(context) == null) return 0
                    return getDbHelper(context)?.database?.delete("copy_contact", selection, selectionArgs) ?: -1
                }
                FILE_SEARCH -> {
                    if (getDbHelper(context) == null) return 0
                    return getDbHelper(context)?.database?.delete("file_search", selection, selectionArgs) ?: -1
                }
                RESTORE_RAW_CONTACT_MAPPING -> {
                    if (getDbHelper(context) == null) return 0
                    return getDbHelper(context)?.database?.delete("restore_raw_contacts_mapping", selection, selectionArgs) ?: -1
                }
                TRAY_NOTIFICATION -> {
                    if (getDbHelper(context) == null) return 0
                    return getDbHelper(context)?.database?.delete("TrayNotification", selection, selectionArgs) ?: -1
                }
                else -> throw IllegalArgumentException("Unknown URI $uri")
            }
        } catch (e: Exception) {
            // Every exception, including the unknown-URI one thrown above, is caught here, so
            // delete reports 0 rows instead of failing.
            return 0
        }
        return retVal
    }

    /**
     * Answers only for raw-file URIs: the MIME type comes from the extension after the last dot of
     * the file path, so "report.pdf" gives "pdf" and MimeTypeMap maps it to application/pdf.
     */
    override fun getType(uri: Uri): String? {
        /**
         * parameter checks
         */
        if (uri.lastPathSegment != null && uri.lastPathSegment?.contains(JioFile.rawFileType) == true) {
            val objectKey = getObjectKeyFromUri(uri)
            if (JioBackgroundService.controller == null) {
                JioBackgroundService.initialize(context)
            }
            // An unresolvable key throws IllegalArgumentException instead of returning null.
            val jioFile: JioFile = JioBackgroundService.controller?.getFileById(objectKey)
                    ?: throw IllegalArgumentException("Unknown File for Uri $uri")
            val lastDot = jioFile.filePath?.lastIndexOf('.')
            if (lastDot != null) {
                if (lastDot >= 0) {
                    val extension = jioFile.filePath?.substring(lastDot + 1)
                    val mime = MimeTypeMap.getSingleton()
                    val mimeType = mime.getMimeTypeFromExtension(extension)
                    if (mimeType != null) {
                        return mimeType
                    }
                }
            }
            // Used when the file path is null, has no dot, or has an extension MimeTypeMap does
            // not know.
            return "application/octet-stream"
        }
        // Table URIs have no MIME type here, so null is returned for all of them.
        return null
    }

    /**
     * Inserts one row into the matched table and returns the URI with the new row ID appended;
     * unlike delete, failures are not caught.
     */
    override fun insert(uri: Uri, contentValues: ContentValues?): Uri? {
        var insertedUri: Uri? = null
        // Before onCreate has built the matcher, no insert happens and null is returned.
        if (uriMatcher == null) {
            return null
        }
        // Stays -1 when the database is null; SQLiteDatabase.insert also returns -1 on failure, so
        // the returned URI can end in /-1.
        var insertedId = -1L
        when (uriMatcher?.match(uri)) {
            PROFILE_PARAMETERS -> {
                if (getDbHelper(context) != null) {
                    insertedId = getDbHelper(context)?.database?.insert("profile_parameters", null, contentValues)
                            ?: -1L
                    insertedUri = ContentUris.withAppendedId(uri, insertedId)
                }
                return insertedUri
            }
            NETWORK_PROFILE_DETAILS -> {
                if (getDbHelper(context) != null) {
                    insertedId = getDbHelper(context)?.database?.insert("network_profile_details", null, contentValues)
                            ?: -1L
                    insertedUri = ContentUris.withAppendedId(uri, insertedId)
                }
                return insertedUri
            }
            USER_INFORMATION -> {
                if (getDbHelper(context) != null) {
                    insertedId = getDbHelper(context)?.database?.insert("UserInformation", null, contentValues)
                            ?: -1L
                    // The cached user is invalidated after the row is written, so the next read
                    // sees the new data.
                    JioUtils.invalidateUser(false)
                    insertedUri = ContentUris.withAppendedId(uri, insertedId)
                }
                return insertedUri
            }
            DE_DUPE -> {
                if (getDbHelper(context) != null) {
                    insertedId = getDbHelper(context)?.database?.insert("de_dupe_merge", null, contentValues)
                            ?: -1L
                    insertedUri = ContentUris.withAppendedId(uri, insertedId)
                }
                return insertedUri
            }
            RECENT_CONTRIBUTOR -> {
                if (getDbHelper(context) != null) {
                    insertedId = getDbHelper(context)?.database?.insert("recent_invitee", null, contentValues)
                            ?: -1L
                    insertedUri = ContentUris.withAppendedId(uri, insertedId)
                }
                return insertedUri
            }
            RESTORE_DELETED_CONTACT -> {
                if (getDbHelper(context) != null) {
                    insertedId = getDbHelper(context)?.database?.insert("restore_deleted_contacts", null, contentValues)
                            ?: -1L
                    insertedUri = ContentUris.withAppendedId(uri, insertedId)
                }
                return insertedUri
            }
            DEVICE_DETAIL -> {
                if (getDbHelper(context) != null) {
                    insertedId = getDbHelper(context)?.database?.insert("device_detail", null, contentValues)
                            ?: -1L
                    insertedUri = ContentUris.withAppendedId(uri, insertedId)
                }
                return insertedUri
            }
            BOARD_MEMBER -> return if (getDbHelper(context) != null) ContentUris.withAppendedId(uri, 0L) else insertedUri
            COPY_CONTACT -> {
                if (getDbHelper(context) != null) {
                    insertedId = getDbHelper(context)?.database?.insert("copy_contact", null, contentValues)
                            ?: -1L
                    insertedUri = ContentUris.withAppendedId(uri, insertedId)
                }
                return insertedUri
            }
            FILE_SEARCH -> {
                if (getDbHelper(context) != null) {
                    insertedId = getDbHelper(context)?.database?.insert("file_search", null, contentValues)
                            ?: -1L
                    insertedUri = ContentUris.withAppendedId(uri, insertedId)
                }
                return insertedUri
            }
            RESTORE_RAW_CONTACT_MAPPING -> {
                if (getDbHelper(context) != null) {
                    insertedId = getDbHelper(context)?.database?.insert("restore_raw_contacts_mapping", null, contentValues)
                            ?: -1L
                    insertedUri = ContentUris.withAppendedId(uri, insertedId)
                }
                return insertedUri
            }
            TRAY_NOTIFICATION -> {
                if (getDbHelper(context) != null) {
                    insertedId = getDbHelper(context)?.database?.insert("TrayNotification", null, contentValues)
                            ?: -1L
                    insertedUri = ContentUris.withAppendedId(uri, insertedId)
                }
                return insertedUri
            }
            else -> throw SQLException("Insert operation not supported for  $uri")
        }
    }

    /**
     * Returns false only when there is no context; a certificate failure is logged and startup
     * still succeeds.
     */
    override fun onCreate(): Boolean {
        if (getContext() != null) {
            // The matcher and the DriveConstants authority names are filled in before anything
            // else can use them.
            populateUriMatcher(getContext())
        } else {
            return false
        }
        try {
            sslContext = JioUtils.initCertificate(getContext())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Opening the database helper runs on a single-thread executor so onCreate does not wait
        // for it; shutdown lets that queued task finish but accepts no new ones.
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
        executor.execute { getDbHelper(getContext()) }
        executor.shutdown()
        return true
    }

    /**
     * Returns null for a null context, which is why every table operation checks this before
     * touching the database.
     */
    fun getDbHelper(context: Context?): DBHelper? {
        return if (context != null) {
            DBHelper.getInstance(context)
        } else null
    }

    /**
     * Builds a one-row cursor describing a drive file, looked up by the controller first and then
     * by PaginatedRepository's data store. Only display name and size are known columns;
     * selection, selection arguments and sort order are ignored.
     */
    fun getCursorForObjectKey(objectKey: String?, uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor { // Get the file corresponding to the object key, throw if not found.
        val jioFile: JioFile?
        val projection = projection ?: arrayOf<String>("_display_name", "_size")
        val cols = arrayOfNulls<String>(projection.size)
        val values = arrayOfNulls<Any>(projection.size)
        // Counts the columns actually filled, which is also the next free slot in cols and values.
        var i = 0
        if (JioBackgroundService.controller == null) {
            JioBackgroundService.initialize(context)
        }
        // A null key skips the data-store lookup, leaving jioFile null and leading to the
        // exception below.
        jioFile = JioBackgroundService.controller?.getFileById(objectKey)
                ?: objectKey?.let { PaginatedRepository.paginateDataStore?.getJioFileFromObjectKey(it) }

        if (jioFile == null) {
            throw IllegalArgumentException("Unknown File for Uri $uri")
        }

        // Unknown columns are skipped; for the projection _display_name, mime_type, _size, i ends
        // at 2 and the cursor gets only the two known columns.
        for (col in projection) {
            when {
                DocumentsContract.Document.COLUMN_DISPLAY_NAME == col -> {
                    cols[i] = DocumentsContract.Document.COLUMN_DISPLAY_NAME
                    values[i++] = jioFile.filePath
                }
                DocumentsContract.Document.COLUMN_SIZE == col -> {
                    cols[i] = DocumentsContract.Document.COLUMN_SIZE
                    values[i++] = jioFile.fileSize
                }
            }
        }
        // Arrays are cut to i entries, so the cursor has no null column names; an all-unknown
        // projection gives a row with zero columns.
        val result = MatrixCursor(copyStringArray(cols, i), 1)
        result.addRow(copyObjectArray(values, i))
        return result
    }

    /**
     * Raw-file URIs are answered from the file lookup before the matcher is checked; other URIs
     * map to a table, and a few codes run SQL directly instead.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        /** check if the uri points to a raw file: if so return the object specified by the key instead of querying a database */
        if (uri.lastPathSegment != null && uri.lastPathSegment?.contains(JioFile.rawFileType) == true) {
            val objectKey = getObjectKeyFromUri(uri)
            return getCursorForObjectKey(objectKey, uri, projection, selection, selectionArgs, sortOrder)
        }
        // Before onCreate has built the matcher, no query is made and null is returned.
        if (uriMatcher == null) {
            return null
        }
        var tblName: String? = null
        when (uriMatcher?.match(uri)) {
            RAW_CONTACTS -> tblName = "raw_contacts_mapping"
            BACKUP_MAPPING_STATE -> tblName = "backup_mapping_temp"
            PROFILE_PARAMETERS -> tblName = "profile_parameters"
            NETWORK_PROFILE_DETAILS -> tblName = "network_profile_details"
            CONTACT_INFO -> tblName = "contact_info"
            ADDRESS_BOOK -> tblName = "address_book"
            CONTACT_VIEW_NAME -> tblName = "VW_Contact"
            DEVICE_MAPPING -> tblName = "device_Mapping"
            TEMP_LOG -> tblName = "log_activity"
            TEMP_LOG_DETAIL -> tblName = "log_activity_detail"
            // The SQL text for this code is read from the sortOrder argument rather than from
            // selection.
            RAW_QUERY -> {
                var rawCursor: Cursor? = null
                if (getDbHelper(context) != null) {
                    rawCursor = getDbHelper(context)?.database?.rawQuery(sortOrder, null)
                }
                return rawCursor
            }
            EXECUTE_SQL -> {
                if (getDbHelper(context) != null) {
                    getDbHelper(context)?.database?.execSQL(sortOrder)
                }
                return null
            }
            // The SQL is built by AMUtils.createRawQuery; projection, selection and sort order are
            // not used.
            CONTACT_DATA -> {
                var rawCursor: Cursor? = null
                if (getDbHelper(context) != null) {
                    rawCursor = getDbHelper(context)?.database?.rawQuery(AMUtils.createRawQuery(), null)
                }
                return rawCursor
            }
            USER_INFORMATION -> {
                tblName = "UserInformation"
            }
            DE_DUPE -> {
                tblName = "de_dupe_merge"
            }
            RECENT_CONTRIBUTOR -> {
                tblName = "recent_invitee"
            }
            RESTORE_DELETED_CONTACT -> {
                tblName = "restore_deleted_contacts"
            }
            DEVICE_DETAIL -> {
                tblName = "device_detail"
            }
            COPY_CONTACT -> {
                tblName = "copy_contact"
            }
            FILE_SEARCH -> {
                tblName = "file_search"
            }
            RESTORE_RAW_CONTACT_MAPPING -> {
                tblName = "restore_raw_contacts_mapping"
            }
            TRAY_NOTIFICATION -> {
                tblName = "TrayNotification"
            }
            FILES -> {
                tblName = "Files"
            }
            else -> throw IllegalArgumentException("Unknown URI $uri")
        }
        val cursor: Cursor?
        if (getDbHelper(context) != null) {
            // Runs a plain table query with no grouping or having clause; projection, selection,
            // arguments and sort order are passed through unchanged.
            cursor = getDbHelper(context)?.database
                    ?.query(tblName, projection, selection,
                            selectionArgs, null, null, sortOrder)
            if (context != null && cursor != null) {
                // Registers the request URI so observers notified on it can reload this cursor.
                cursor.setNotificationUri(context?.contentResolver, uri)
            }
            return cursor
        }
        return null
    }

    /**
     * Updates rows in the matched table and returns the count reported by the database, or 0 when
     * the database helper is unavailable.
     */
    override fun update(uri: Uri, contentValues: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        // Before onCreate has built the matcher, nothing is updated and 0 is returned.
        if (uriMatcher == null) {
            return 0
        }
        var retVal = 0
        when (uriMatcher?.match(uri)) {
            CONTACT_INFO -> if (getDbHelper(context) != null) {
                retVal = getDbHelper(context)?.database?.update("contact_info", contentValues, selection, selectionArgs)
                        ?: 0
            }
            USER_INFORMATION -> if (getDbHelper(context) != null) {
                // The cached user is invalidated before the update runs, even when no row matches.
                JioUtils.invalidateUser(false)
                retVal = getDbHelper(context)?.database?.update("UserInformation", contentValues, selection, selectionArgs)
                        ?: 0
            }
            DE_DUPE -> if (getDbHelper(context) != null) {
                retVal = getDbHelper(context)?.database?.update("de_dupe_merge", contentValues, selection, selectionArgs)
                        ?: 0
            }
            RECENT_CONTRIBUTOR -> if (getDbHelper(context) != null) {
                retVal = getDbHelper(context)?.database?.update("recent_invitee", contentValues, selection, selectionArgs)
                        ?: 0
            }
            RESTORE_DELETED_CONTACT -> if (getDbHelper(context) != null) {
                retVal = getDbHelper(context)?.database?.update("restore_deleted_contacts", contentValues, selection, selectionArgs)
                        ?: 0
            }
            DEVICE_DETAIL -> if (getDbHelper(context) != null) {
                retVal = getDbHelper(context)?.database?.update("device_detail", contentValues, selection, selectionArgs)
                        ?: 0
            }
            COPY_CONTACT -> if (getDbHelper(context) != null) {
                retVal = getDbHelper(context)?.database?.update("copy_contact", contentValues, selection, selectionArgs)
                        ?: 0
            }
            FILE_SEARCH -> if (getDbHelper(context) != null) {
                retVal = getDbHelper(context)?.database?.update("file_search", contentValues, selection, selectionArgs)
                        ?: 0
            }
            RESTORE_RAW_CONTACT_MAPPING -> if (getDbHelper(context) != null) {
                retVal = getDbHelper(context)?.database?.update("restore_raw_contacts_mapping", contentValues, selection, selectionArgs)
                        ?: 0
            }
            TRAY_NOTIFICATION -> if (getDbHelper(context) != null) {
                retVal = getDbHelper(context)?.database?.update("TrayNotification", contentValues, selection, selectionArgs)
                        ?: 0
            }
            else -> throw SQLException("Update operation not supported for  $uri")
        }
        return retVal
    }

}
