/*
 * Keeps in-memory caches for the sync code: JioFile objects by file key, parent keys by file key,
 * and string maps by timestamp, all reached through one lazily created shared instance. Each store
 * is an LruCache that drops its least recently used entries when full. Removal and clearing act on
 * one store at a time, so callers keep the stores consistent themselves. A remote-config source
 * with fixed answers is exposed for replacement.
 */
package com.vallelia.jio.jiosdk.sync

import android.util.LruCache
import com.google.android.gms.tasks.OnCompleteListener
import com.vallelia.jio.jiosdk.system.JioFile
import unnamed.RemoteConfigSource

class JioFileCache {

    companion object {
        private var instance: JioFileCache? = null

        @JvmStatic
        fun getOrCreateInstance(): JioFileCache? {
            if (instance == null) {
                instance = JioFileCache()
            }
            return instance
        }

        /** The shared cache, as most callers ask for it. */
        @JvmStatic
        fun getInstance(): JioFileCache? = getOrCreateInstance()
    }

    /**
     * LruCache's default sizeOf counts each entry as 1, so this caps each store at 2,097,152
     * entries, not bytes.
     */
    private val cacheSize = 2 * 1024 * 1024
    private val timeStampMaps: LruCache<Long, HashMap<String, String>>?
    private val fileCache: LruCache<String, JioFile>
    private val fileKeyCache: LruCache<String, JioFile>
    private val parentKeyCache: LruCache<String, String>

    init {
        timeStampMaps = LruCache(cacheSize)
        fileCache = LruCache(cacheSize)
        fileKeyCache = LruCache(cacheSize)
        parentKeyCache = LruCache(cacheSize)
    }

    fun getTimeStampMap(timeStamp: Long?): HashMap<String, String>? {
        return timeStamp?.let { timeStampMaps?.get(it) }
    }	
	
    fun putTimeStampMap(timeStamp: Long, timeStampMap: HashMap<String, String>) {
        // Stores a shallow copy, so later puts or removals on the caller's map leave the cached
        // map unchanged.
        val newHashMap = timeStampMap.clone() as HashMap<String, String>

        timeStampMaps?.put(timeStamp, newHashMap)
    }

    fun getFile(fileKey: String?): JioFile? {
        return fileKey?.let { fileKeyCache.get(it) }
    }

    fun removeTimeStampMap(timeStamp: Long?) {
        timeStamp?.let { timeStampMaps?.remove(it) }
    }

    fun putFile(file: JioFile?) {
        if (file != null) {
            fileKeyCache.put(file.fileKey, file)
        }
    }

    fun removeFile(fileKey: String?) {
        if (fileKey != null) {
            fileKeyCache.remove(fileKey)
        }
    }

    fun clearFileCache() {
        fileKeyCache.evictAll()
    }

    fun clearParentKeyCache() {
        parentKeyCache.evictAll()
    }

    fun putParentKey(fileKey: String, parenKey: String) {
        parentKeyCache.put(fileKey, parenKey)
    }

    /**
     * Returns the live cache, so callers see and can change its entries directly.
     */
    fun getParentKeyCache() : LruCache<String, String> {
        return parentKeyCache
    }
    /**
     * Answers every key with the same fixed value, and fetch never invokes its listener.
     */
    private inner class NoOpRemoteConfig : RemoteConfigSource {
        override fun activateFetched() {

        }

        override fun fetch(listener: OnCompleteListener<Void>?) {
        }

        override fun getString(key: String?): String? {
            return ""
        }

        override fun getBoolean(key: String?): Boolean {
            return false
        }

        override fun getLong(key: String?): Long {
            return 1L
        }
    }
    var remoteConfig: RemoteConfigSource = NoOpRemoteConfig()

}
