/*
 * Appends timestamped lines to size-capped text files under the app's external files directory and
 * lets callers read, zip, move to a Sent folder, or delete those files. Whether logging is on
 * comes from a SharedPreferences flag that a user can toggle or a remote-config user list can
 * force, and the answer is cached in memory once resolved. One Mutex serializes log, readLogs,
 * moveSentFiles and cleanUp so writes never interleave with reads, moves or deletion, while
 * zipLogs runs without it. All file work runs on Dispatchers.IO, and most failures are printed
 * rather than thrown.
 */
package com.vallelia.jio.jiosdk.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import unnamed.RemoteConfigSource

/**
 * Log will store at external file storage directory.
 * For root location, will use [Context.getExternalFilesDir] with parameter null
 */
object CloudLogger : KoinComponent {
    private val coroutineDispatcher = Dispatchers.IO

    /**
     * 6 * 1024 = 6144 bytes, the read-buffer size used by zip.
     */
    const val BUFFER_SIZE = 6 * 1024
    const val EXTENTION_TEXT = ".txt"
    const val EXTENTION_ZIP = ".zip"
    private const val TAG = "LOGENABLESTATUS"
    private const val android_upload_logging_user_id = "android_upload_logging_user_id"

    /**
     * kotlinx Mutex is not reentrant, so code already inside withLock must not call another
     * function here that takes it.
     */
    internal val mutex = Mutex()
    /**
     * Stays null until isLoggerEnabled(context) resolves it or the toggle sets it; after that the
     * cached value is returned without rereading prefs or remote config.
     */
    private var isLogEnabled: Boolean? = null
    private var rootLogPath = ""
    private var rootSentLogPath = ""
    /**
     * Empty until the first log call in this process, so each process run starts a fresh file
     * rather than appending to an older one.
     */
    internal var logFileName = ""
    /**
     * Measured in KiB: log rotates once the current file holds 100 * 1024 = 102400 bytes or more.
     */
    internal val maxFileSize = 100
    /**
     * readLogs returns after collecting this many files.
     */
    const val maxLogReadLimit = 10
    val remoteConfigWrapper: RemoteConfigSource by inject()

    /**
     * Removes only the direct children of rootDir; File.delete fails on a non-empty directory and
     * its result is ignored, so a subfolder such as Sent/ is removed only if already empty.
     */
    internal suspend fun deleteContent(rootDir: File) = withContext(coroutineDispatcher) {
        try {
            rootDir.listFiles()?.forEach { file ->
                if (file.exists()) {
                    val deleteFile = File(file.absolutePath)
                    deleteFile.delete()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes through apply, so the flag is visible to later reads on this SharedPreferences at
     * once; the in-memory isLogEnabled is not touched here.
     */
    private fun enableLogger(sharedPref: SharedPreferences, enable: Boolean) {
        sharedPref.edit()
            .putBoolean(
                "CLOUD_LOGGER_IS_ENABLED_KEY",
                enable
            )
            .apply()
    }

    /**
     * Millisecond timestamp used both as the line prefix in log and inside file names.
     */
    @SuppressLint("SimpleDateFormat")
    internal fun getCurrentDateTime() =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(System.currentTimeMillis())

    private fun getEnabledBy(sharedPref: SharedPreferences): String {
        return sharedPref.getString("LOG_ENABLED_BY_KEY", "NONE") ?: "NONE"
    }

    /**
     * Two calls within the same millisecond produce the same name.
     */
    internal fun getNewFileName() = "log_" + getCurrentDateTime() + EXTENTION_TEXT

    internal fun getNewZipFileName() = "log_" + getCurrentDateTime() + EXTENTION_ZIP

    /**
     * Built once from the first context passed in and reused by every later call.
     */
    internal fun getRootLogPath(context: Context): String {
        if (rootLogPath.isEmpty()) {
            rootLogPath =
                context.getExternalFilesDir(null)?.absolutePath + "/Logs/"
        }
        return rootLogPath
    }

    internal fun getRootSentLogPath(context: Context): String {
        if (rootSentLogPath.isEmpty()) {
            rootSentLogPath =
                context.getExternalFilesDir(null)?.absolutePath + "/Logs/Sent/"
        }
        return rootSentLogPath
    }

    private fun isLoggerEnabled(sharedPref: SharedPreferences): Boolean {
        return sharedPref.getBoolean("CLOUD_LOGGER_IS_ENABLED_KEY", false)
    }

    private fun setEnabledBy(sharedPref: SharedPreferences, enabledBy: String) {
        sharedPref.edit().putString("LOG_ENABLED_BY_KEY", enabledBy).apply()
    }

    /**
     * Names ending in .zip are skipped, which keeps earlier archives and the archive being written
     * out of the new one; an entry is left open, and the next putNextEntry closes it.
     */
    internal suspend fun zip(fileInput: File, fileName: String, zos: ZipOutputStream) {
        var bis: BufferedInputStream? = null
        try {
            if (!fileName.endsWith(".zip")) {
                val fileBuffer = ByteArray(BUFFER_SIZE)
                var bytesRead: Int

                bis = BufferedInputStream(
                    FileInputStream(fileInput), BUFFER_SIZE
                )

                // Create a new zip entry
                val entry = ZipEntry(fileName)
                zos.putNextEntry(entry)
                while (bis.read(
                        fileBuffer, 0, BUFFER_SIZE
                    ).also { bytesRead = it } != -1
                ) {
                    zos.write(fileBuffer, 0, bytesRead)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            bis?.close()
        }
    }

    /**
     * Holding the mutex keeps log from writing while files are deleted; logFileName is not reset,
     * so the next log recreates that name through its missing-file branch.
     */
    suspend fun cleanUp(context: Context) = withContext(coroutineDispatcher) {
        mutex.withLock {
            try {
                //Delete logs
                deleteContent(File(getRootLogPath(context)))
                //Delete sent logs
                deleteContent(File(getRootSentLogPath(context)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Flips the stored flag unless remote config forced logging on; "USER" is recorded only when
     * turning on, and the cache is set directly so the remote list is not rechecked afterwards.
     */
    fun enableDisableCloudLogger(context: Context) {
        val sharedPref = context.getSharedPreferences(
            "com.vallelia.jio.jiosdk.CLOUD_LOGGER",
            Context.MODE_PRIVATE
        )
        val previouslyEnabledBy = getEnabledBy(sharedPref)
        if (previouslyEnabledBy == "FIREBASE") return

        val enabled = !isLoggerEnabled(sharedPref)
        sharedPref.edit()
            .putBoolean(
                "CLOUD_LOGGER_IS_ENABLED_KEY",
                enabled
            )
            .apply()
        isLogEnabled = enabled
        if (isLogEnabled == true) {
            setEnabledBy(sharedPref, "USER")
        }
    }

    /**
     * Resolution on first call: a user in the remote list forces it on as "FIREBASE"; a user
     * dropped from the list after a "FIREBASE" enable forces it off and resets to "NONE";
     * otherwise the stored toggle stands.
     */
    fun isLoggerEnabled(context: Context): Boolean {
        if (isLogEnabled == null) {
            val sharedPref = context.getSharedPreferences(
                "com.vallelia.jio.jiosdk.CLOUD_LOGGER",
                Context.MODE_PRIVATE
            )
            val userID = JioUtils.fetchUserDetails(context)?.title
            val userList = remoteConfigWrapper.getString(android_upload_logging_user_id)
            // Without user details nothing is cached, false is returned, and the next call tries
            // again.
            if (userID != null) {
                val previouslyEnabledBy = getEnabledBy(sharedPref)
                if (userList?.isNotEmpty() == true && userList.contains(userID)) {
                    setEnabledBy(sharedPref, "FIREBASE")
                    enableLogger(sharedPref, true)
                } else if (previouslyEnabledBy == "FIREBASE") {
                    enableLogger(sharedPref, false)
                    setEnabledBy(sharedPref, "NONE")
                }
                isLogEnabled = isLoggerEnabled(sharedPref)
            }
        }
        return isLogEnabled ?: false
    }

    /**
     * This function is entry point for logging on the device external directory
     *
     * **Example usage**
     * CoroutineScope(Dispatchers.IO).launch {
     * CloudLogger.log(applicationContext, logData)
     * }
     * @param[context] activity context
     * @param[data] pass log message
     */

    suspend fun log(context: Context, data: String) = withContext(coroutineDispatcher) {
        // Only IOException is caught; other exceptions reach the caller.
        try {
            // Checked before taking the lock, so a disabled logger never contends for it.
            if (!isLoggerEnabled(context)) {
                return@withContext
            }
            mutex.withLock {
                if (logFileName.isEmpty()) {
                    logFileName = getNewFileName()
                }
                val logDir = File(getRootLogPath(context))
                if (!logDir.exists()) {
                    logDir.mkdir()
                }
                var currentFile = File(getRootLogPath(context) + logFileName)
                if (currentFile.exists()) {
                    // Size is checked before writing, so a file can pass the cap by one line: at
                    // 102399 bytes 102399 / 1024 = 99 and the line is appended; at 102400 the
                    // result is 100 and a new file starts.
                    if (currentFile.length() / 1024 >= maxFileSize) {
                        logFileName =
                            getNewFileName()
                        currentFile =
                            File(getRootLogPath(context) + logFileName)
                        currentFile.createNewFile()
                    }
                } else {
                    // mkdir creates only the last path segment, so this relies on the parent of
                    // Logs/ already existing.
                    currentFile.parentFile?.mkdir()
                    currentFile.createNewFile()
                }

                val log = "${getCurrentDateTime()}:  $data\n"
                val buffer = log.toByteArray()
                // Opened in append mode so earlier lines in the file are kept.
                FileOutputStream(currentFile, true).use { fos ->
                    fos.write(buffer)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Copies each listed file into Sent/ under its own name, overwriting any file already there,
     * then deletes the original; missing paths and directories are skipped, and an exception stops
     * the remaining files.
     */
    suspend fun moveSentFiles(context: Context, sentFileList: List<String>) =
        withContext(coroutineDispatcher) {
            mutex.withLock {
                try {
                    val rootDir = File(getRootSentLogPath(context))
                    if (!rootDir.exists()) {
                        rootDir.mkdirs()
                    }
                    sentFileList.forEach { path ->
                        val file = File(path)
                        if (file.exists() && file.isFile) {
                            FileInputStream(file.absolutePath).use { inputStream ->

                                FileOutputStream(getRootSentLogPath(context) + file.name).use { out ->
                                    val buffer = ByteArray(1024)
                                    var len: Int
                                    while (inputStream.read(buffer).also { len = it } != -1) {
                                        out.write(buffer, 0, len)
                                    }

                                    out.flush()
                                }
                            }

                            val deleteFile = File(file.absolutePath)
                            deleteFile.delete()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    suspend fun readLogs(context: Context): MutableMap<String, String> =
        withContext(coroutineDispatcher) {
            // Oldest files by modification time come first; keys are absolute paths, which is the
            // form moveSentFiles expects. A disabled logger yields an empty map.
            mutex.withLock {
                val logsMap: MutableMap<String, String> = mutableMapOf()
                if (isLoggerEnabled(context)) {
                    try {
                        File(getRootLogPath(context)).listFiles()?.sortedBy { it.lastModified() }
                            ?.let { files ->
                                for (file in files) {
                                    // Skips archives and directories such as Sent/, so only
                                    // current text logs are returned.
                                    if (file.exists() && file.isFile && !file.name.endsWith(".zip")) {
                                        val inputStream = FileInputStream(file)
                                        val bufferedReader =
                                            BufferedReader(InputStreamReader(inputStream))
                                        val stringBuilder = StringBuilder()
                                        bufferedReader.use {
                                            var line = bufferedReader.readLine()
                                            while (line != null) {
                                                // Lines are rejoined with the platform separator, so
                                                // original line endings are not kept.
                                                stringBuilder.append(line).append(System.lineSeparator())
                                                line = bufferedReader.readLine()
                                            }
                                        }
                                        logsMap[file.absolutePath] = stringBuilder.toString()
                                        if (logsMap.size == maxLogReadLimit) {
                                            // Returning from inside withLock still releases the
                                            // mutex, since withLock unlocks in a finally block.
                                            return@withContext logsMap
                                        }
                                    }
                                }
                            }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                logsMap
            }
        }

    /**
     * Writes the archive into the Logs folder itself; returns null before creating anything when
     * the folder is missing or empty.
     */
    suspend fun zipLogs(context: Context): String? = withContext(coroutineDispatcher) {
        val sourceFile = File(getRootLogPath(context))
        val zipPath = getRootLogPath(context) + getNewZipFileName()
        if (!sourceFile.exists()) return@withContext null

        val sourceFiles = sourceFile.listFiles()
        if (sourceFiles == null || sourceFiles.isEmpty()) {
            return@withContext null
        }

        ZipOutputStream(BufferedOutputStream(FileOutputStream(zipPath))).use { zos ->
            // Listed again after the zip file was opened
            val currentFiles = sourceFile.listFiles() ?: return@use
            try {
                for (file in currentFiles) {
                    // File.name holds no slash, so lastIndexOf gives -1 and the whole name is
                    // kept.
                    val entryName = file.name.substring(file.name.lastIndexOf("/") + 1)
                    if (file.isFile) {
                        zip(file, entryName, zos)
                    } else {
                        // A directory gets an entry ending in "/", then its direct files are
                        // stored as "dir/name"; deeper levels are not walked.
                        val entry = ZipEntry(entryName + "/")
                        zos.putNextEntry(entry)
                        file.listFiles()?.let { subFiles ->
                            if (subFiles.isNotEmpty()) {
                                for (subSrcFile in subFiles) {
                                    val subEntryName =
                                        subSrcFile.name.substring(subSrcFile.name.lastIndexOf("/") + 1)
                                    zip(subSrcFile, entryName + "/" + subEntryName, zos)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                zos.close()
            }
        }
        // Errors while adding entries are printed, not thrown, so the path is returned whenever
        // the archive file exists.
        if (File(zipPath).exists()) zipPath else null
    }
}
