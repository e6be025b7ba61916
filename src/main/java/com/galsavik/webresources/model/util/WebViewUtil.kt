/*
 * Keeps an on-disk store of web modules in a folder named by WEB_ROOT inside the app cache
 * directory. A master.json file there lists the known modules: saveMaster writes it and stamps the
 * sync time, and getExistingModules parses it back through Gson. Each module has its own folder,
 * reached through getModulePath, holding a JSON resource list named after the module, which
 * getModuleJson reads. Zip archives are written with saveFile and expanded with unzipFile.
 * getModifications and checkIfModified compare a fresh module list against the stored one.
 */
package com.galsavik.webresources.model.util

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.galsavik.webresources.model.repo.WebModule
import com.galsavik.webresources.model.repo.WebResource
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import unnamed.SyncPreferenceKeys

object WebViewUtil : KoinComponent {

    val WEB_ROOT = "web_resource"
    val MASTER_FILE = "master.json"
    val SEPARATOR = "/"
    /**
     * Koin injects this lazily, and every path below is built from its cacheDir.
     */
    val context: Context by inject { parametersOf(this) }

    /**
     * Creates the web root along with any missing parent folders; the result of mkdirs is not
     * checked.
     */
    private fun createWebRoot() {
        val cacheDir = "${context.cacheDir.absolutePath}${SEPARATOR}${WEB_ROOT}"
        val webRoot = File(cacheDir)
        if (!webRoot.exists()) {
            webRoot.mkdirs()
        }
    }

    /**
     * A module counts as modified only when the new timestamp is strictly later, and a null module
     * or date reads as 0. New 200 against old null gives true, while both null or equal times give
     * false.
     */
    fun checkIfModified(newModule: WebModule?, oldModule: WebModule?): Boolean {
        val cloudTime: Long = newModule?.lastModifiedDate ?: 0L
        val localTime: Long = oldModule?.lastModifiedDate ?: 0L
        return cloudTime > localTime
    }

    /**
     * Writes text to a file directly under the web root and replaces any existing file. Only the
     * root itself is created, not any folders named inside fileName.
     */
    fun createFile(fileName: String, fileContent: String) {
        createWebRoot()
        val cacheDir = "${context.cacheDir.absolutePath}${SEPARATOR}${WEB_ROOT}"
        val webRoot = File(cacheDir)
        val file = File(webRoot, fileName)
        if (file.exists()) {
            file.delete()
        }
        file.createNewFile()
        file.writeText(fileContent)
    }

    /**
     * Removes a folder tree depth-first. A missing directory counts as success, and a directory
     * whose listing fails returns false. The results of deleting children are not checked, so the
     * final delete of the directory itself reports whether the whole tree went, because that
     * delete fails on a folder that is not empty.
     */
    fun deleteDirectory(directory: File): Boolean {
        if (directory.exists()) {
            val files = directory.listFiles() ?: return false
            for (i in files.indices) {
                if (files[i].isDirectory) {
                    deleteDirectory(files[i])
                } else {
                    files[i].delete()
                }
            }
        } else {
            return true
        }
        return directory.delete()
    }

    fun deleteFile(path: String): Boolean {
        return deleteFile(File(path))
    }

    /**
     * An already missing file counts as deleted, so this returns false only when an existing file
     * could not be removed.
     */
    fun deleteFile(file: File): Boolean {
        if (file.exists()) {
            return file.delete()
        } else {
            return true
        }
    }

    /**
     * Deletes the module folder under the web root. A null name does nothing, and any exception is
     * swallowed, so callers get no sign of failure.
     */
    fun deleteModule(moduleName: String?) {
        try {
            moduleName?.let {
                val modulePath = getModulePath(it)
                deleteDirectory(File(modulePath))
            }
        } catch (e: Exception) {
            // Failure to delete is ignored
        }
    }

    fun getExistingModules(): ArrayList<WebModule> {
        // With no master file there are no stored modules, so an empty list is returned without
        // parsing; a null parse result also falls back to an empty list.
        val masterFile = masterFile ?: return arrayListOf()
        val jsonArray = Gson().fromJson(masterFile, JsonArray::class.java) ?: return arrayListOf()
        return getModules(jsonArray)
    }

    /**
     * Takes the text after the last dot, so "app.min.js" gives "js". A name without a dot makes
     * lastIndexOf return -1, so the start index is 0 and the whole name comes back.
     */
    fun getFileExt(fileName: String) = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length)

    @Throws(FileNotFoundException::class)
    fun getInputStreamForFile(filePath: String): InputStream? {
        val file = File(filePath)
        if (file.exists()) {
            return file.inputStream()
        } else {
            return null
        }
    }

    /**
     * Maps known extensions to MIME types and returns an empty string for anything else, including
     * names without an extension.
     */
    fun getMimeType(fileName: String): String {
        return when (getFileExt(fileName)) {
            "js" -> "text/javascript"
            "css" -> "text/css"
            "ico" -> "image/x-icon"
            "png" -> "image/png"
            "jpg" -> "image/jpeg"
            "ttf", "eot", "woff" -> "application/x-font-opentype"
            else -> ""
        }
    }

    /**
     * Matches modules by WebModule equality through contains, which scans the other list once per
     * element. The Triple is ordered (available, added, removed), and for kept modules available
     * holds the objects from currentList. With current [A, B] and new [B, C], the result is ([B],
     * [C], [A]).
     */
    fun getModifications(currentList: ArrayList<WebModule>, newList: ArrayList<WebModule>): Triple<List<WebModule>, List<WebModule>, List<WebModule>> {
        val added = arrayListOf<WebModule>()
        val removed = arrayListOf<WebModule>()
        val available = arrayListOf<WebModule>()

        for (firstModule in currentList) {
            if (!newList.contains(firstModule)) {
                removed.add(firstModule)
            } else {
                available.add(firstModule)
            }
        }

        for (secondModule in newList) {
            if (!currentList.contains(secondModule)) {
                added.add(secondModule)
            }
        }

        return Triple(available, added, removed)
    }

    fun getModuleJson(moduleName: String): ArrayList<WebResource> {
        try {
            // The list is read from name/name.json under the web root, so module "home" reads
            // home/home.json. A missing file or any read or parse error yields an empty list.
            val modulePath = getModulePath(name = moduleName + SEPARATOR + moduleName + ".json")
            val jsonFile = File(modulePath)
            if (jsonFile.exists()) {
                val web = jsonFile.readText()
                val jsonData = Gson().fromJson(web, JsonArray::class.java)
                return Gson().fromJson(jsonData, WebResourceListType().type)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return arrayListOf()
    }

    /**
     * Joins name onto the web root with SEPARATOR; name may itself be a relative path that
     * contains separators.
     */
    fun getModulePath(name: String): String {
        return "${getWebRoot()}$SEPARATOR$name"
    }

    /**
     * The archive sits beside the module folder, so "home" maps to home.zip next to the home
     * folder.
     */
    fun getModuleZipPath(name: String): String {
        return "${getModulePath(name)}.zip"
    }

    fun getModules(jsonArray: JsonArray): ArrayList<WebModule> {
        return Gson().fromJson(jsonArray, WebModuleListType().type)
    }

    fun getWebRoot(): String {
        val cacheDir = "${context.cacheDir.absolutePath}$SEPARATOR$WEB_ROOT"
        return cacheDir
    }

    fun isMasterExists(): Boolean {
        val cacheDir = "${context.cacheDir.absolutePath}$SEPARATOR$WEB_ROOT"
        return File(cacheDir, MASTER_FILE).exists()
    }

    /**
     * True when anything exists at the module path, whether file or folder; a null name or an
     * exception both give false.
     */
    fun isModuleExists(moduleName: String?): Boolean {
        try {
            moduleName?.let {
                val modulePath = getModulePath(it)
                return File(modulePath).exists()
            }
            return false
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Reads a file under the web root line by line and joins the lines with no line breaks. JSON
     * content stays parseable, but newlines inside the text are lost. Returns null when the file
     * is missing.
     */
    fun readFile(fileName: String): String? {
        val cacheDir = "${context.cacheDir.absolutePath}$SEPARATOR$WEB_ROOT"
        val webRoot = File(cacheDir)
        val master = File(webRoot, fileName)
        if (master.exists()) {
            val fs = master.inputStream()
            val rd = BufferedReader(InputStreamReader(fs))
            var line: String? = ""
            val sb = StringBuilder()
            line = rd.readLine()
            while (line != null) {
                sb.append(line)
                line = rd.readLine()
            }
            val content = sb.toString()
            rd.close()
            fs.close()
            return content
        } else {
            return null
        }
    }

    @Throws(IOException::class)
    fun saveFile(outputFilePath: String, input: InputStream?) {
        val out = FileOutputStream(File(outputFilePath))
        input?.copyTo(out, 1024 * 10)
        out.close()
        input?.close()
    }

    /**
     * Besides writing the master list, this records the current time under LAST_SYNC_TIME, so the
     * stored sync time follows each master write.
     */
    fun saveMaster(jsonArray: JsonArray) {
        createFile(MASTER_FILE, jsonArray.toString())

        /** Update sync time */
        WebPreference.putLong(SyncPreferenceKeys.LAST_SYNC_TIME, System.currentTimeMillis())
    }

    @Throws(IOException::class)
    fun unzipFile(zipFilePath: String, destDirectory: String) {
        val destFile = File(destDirectory)
        if (destFile.exists()) {
            if (destFile.isDirectory) deleteDirectory(destFile) else deleteFile(destFile)
        }
        destFile.mkdirs()
        val buffer = ByteArray(1024 * 10)
        val zis = ZipInputStream(FileInputStream(zipFilePath))
        try {
            // The trailing separator makes the prefix test match whole folder names. With root
            // /c/web_resource/home/, an entry that resolves to /c/web_resource/home2/x fails the
            // check, although it would pass against /c/web_resource/home.
            val destRoot = destFile.canonicalPath + File.separator
            var ze: ZipEntry? = zis.nextEntry
            while (ze != null) {
                val fileName = ze.name
                val newFile = File(destDirectory, fileName)
                // Skip entries that would end up outside the destination directory
                if (!newFile.canonicalPath.startsWith(destRoot)) {
                    ze = zis.nextEntry
                    continue
                }
                if (!ze.isDirectory) {
                    newFile.parentFile?.mkdirs()
                    FileOutputStream(newFile).use { fos ->
                        var len: Int
                        // read returns -1 at the end of the current entry, which ends this file's
                        // loop; the next entry is then fetched.
                        do {
                            len = zis.read(buffer)
                            if (len <= 0) break
                            fos.write(buffer, 0, len)
                        } while (true)
                    }
                } else {
                    newFile.mkdirs()
                }
                ze = zis.nextEntry
            }
            zis.closeEntry()
        } finally {
            zis.close()
        }
    }

    /**
     * Read from disk again on every access, and null when master.json is missing.
     */
    private val masterFile: String?
        get() = readFile(MASTER_FILE)
}
