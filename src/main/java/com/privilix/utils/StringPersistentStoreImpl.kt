/*
 * Supplies the string JSON from a file in the app's external files directory, and falls back to
 * the bundled asset string_bulk.json when that file does not exist. Both read paths fill and
 * return the shared localJsonData cache, so later reads return whatever loaded first until
 * clearLocalStrJson empties it. storeFromAssetsIfNeeded copies the asset into the file, and the
 * lock serialises file reads and writes.
 */
package com.privilix.utils

import android.content.Context
import jio.cloud.drive.log.JioLog
import org.koin.core.component.KoinComponent
import unnamed.LocalJsonStorage
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader

/**
 * Android Local Storage Class
 */
class StringPersistentStoreImpl(val context: Context) : LocalJsonStorage,
    KoinComponent {
    /**
     * Guards the file read that fills localJsonData, and also guards file writes.
     */
    private val lock: Any = Any()
    /**
     * Empty means nothing is cached, and both readers take that as the cue to load from their own
     * source.
     */
    private var localJsonData = ""

    override fun clearAllStringsFromStorage() {
        if (isJsonPresentInStorage()) {
            File(filePath).delete()
        }
    }

    /**
     * Deleting first and then writing leaves only the new content; the cache is not touched, so
     * callers must clear it to see the new file.
     */
    override fun clearAndStoreJsonInStorage(jsonString: String) {
        clearAllStringsFromStorage()
        storeJsonInFileStorage(jsonString)
    }

    val filePath: String
        get() = context.getExternalFilesDir(null)?.absolutePath + "/string_bulk.json"


    /**
     * Get JSON from Assets or File Storage
     */
    override fun getJsonFromLocal(): String {
        // Any exception from either read path yields an empty string.
        return try {
            val isJsonPresent = isJsonPresentInStorage()
            JioLog.d("isJsonPresentInStorage()::", isJsonPresent.toString())
            if (isJsonPresent) {
                readJsonFromFileStorage()
            } else {
                readJSONFromAsset()
            }
        } catch (e: Exception) {
            print(e)
            ""
        }
    }

    /**
     * Whether the JSON file exists in storage
     */
    override fun isJsonPresentInStorage(): Boolean {
        return File(filePath).exists()
    }

    /**
     * return stored Json data
     */
    fun readJsonFromFileStorage(): String {
        try {
            synchronized(lock) {
                // The file is read only when the cache is empty; otherwise the cached content is
                // returned, even if it came from the asset.
                if (localJsonData.isEmpty()) {
                    if (File(filePath).exists()) {
                        val fileInputStream = FileInputStream(filePath)
                        val inputStreamReader = InputStreamReader(fileInputStream)
                        val bufferedReader = BufferedReader(inputStreamReader)

                        val stringBuilder = StringBuilder()
                        var line: String?

                        // Read and append lines from the file
                        bufferedReader.use {
                            // readLine strips line terminators, so the stored text is joined
                            // without line breaks.
                            while (bufferedReader.readLine().also { line = it } != null) {
                                stringBuilder.append(line)
                            }
                        }
                        localJsonData = stringBuilder.toString()
                        JioLog.d("readJsonFromFileStorage()::", (localJsonData.isEmpty()).toString())
                    } else {
                        JioLog.d(
                            "readJsonFromFileStorage()::", "else condition"
                        )
                    }
                }
            }

        } catch (e: FileNotFoundException) {
            JioLog.d("readJsonFromFileStorage()::fileNotFound", e.toString())
        } catch (e: IOException) {
            JioLog.d("readJsonFromFileStorage()::ioException", e.toString())
        }
        // Returns an empty string when the file is missing or unreadable and nothing was cached.
        return localJsonData
    }

    /**
     * Copy JSON from assets into file storage when forced or missing
     */

    override fun storeFromAssetsIfNeeded(isForce: Boolean) {
        if (isForce || !isJsonPresentInStorage()) {
            // Clearing the cache first makes readJSONFromAsset open the asset instead of returning
            // file content; clearing it again afterwards makes the next read load the new file.
            clearLocalStrJson()
            clearAndStoreJsonInStorage(readJSONFromAsset())
            clearLocalStrJson()
        }
    }

    /**
     * Read JSON FROM ASSET FOLDER
     */
    fun readJSONFromAsset(): String {
        // The cache is returned whatever its source.
        if (localJsonData.isNotEmpty()) {
            return localJsonData
        }
        try {
            // Open the JSON file from the "assets" folder
            localJsonData = context.assets?.open("string_bulk.json")
                ?.bufferedReader(Charsets.UTF_8)
                ?.use { reader -> reader.readText() } ?: ""

            JioLog.d(
                "readJSONFromAsset()::", "true"
            )

        } catch (ex: java.lang.Exception) {
            JioLog.d("read JSON From Asset::", ex.message.toString())
            ex.printStackTrace()
            // On failure the cache stays empty, because the assignment never completes.
            return ""
        }
        return localJsonData
    }

    /**
     * Store JSON to file storage
     */
    fun storeJsonInFileStorage(jsonString: String?): Boolean {
        return try {
            synchronized(lock) {
                // FileOutputStream truncates any existing file, so a null jsonString leaves an
                // empty file.
                val file = FileOutputStream(File(filePath))

                file.use {
                    if (jsonString != null) {
                        file.write(jsonString.toByteArray(Charsets.UTF_8))
                    }
                }
                JioLog.d("readJsonFromFileStorage:: ", "Completed!!!!!!!!!")
            }
            return true
        } catch (e: IOException) {
            // Only an IOException returns false; this includes FileNotFoundException when the path
            // cannot be opened.
            false
        }
    }

    override fun clearLocalStrJson() {
        localJsonData = ""
    }

}
