/*
 * Keeps playback positions for up to five videos in an LRU cache keyed by an id string, and
 * persists them as a serialized map in the app-private file video_positions.v1. The constructor
 * loads the file, and each setPosition or removePosition writes the whole cache back on a
 * background thread. getPosition falls back to 0 for an id it does not hold. A single shared
 * instance comes from getInstance; release and clear drop it so the next getInstance builds a
 * fresh one, and clear also empties the cache and deletes the file.
 */
package com.meldalia.cloud.tej.client.players.video

import android.content.Context
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import jio.cloud.drive.log.JioLog
import android.util.LruCache

class VideoPlayerPositions(var context: Context?) {
    /**
     * Holds at most 5 entries; adding a sixth evicts the least recently used one, and reads
     * through get count as use.
     */
    val positionCache: LruCache<String, Long>? = LruCache<String, Long>(5)

    init {
        loadFromFile()
    }

    /**
     * Drops the shared instance and the context; the cache contents stay in this object.
     */
    fun release() {
        sharedInstance = null
        context = null
    }

    fun clear() {
        positionCache?.evictAll()
        if (context != null) {
            context?.deleteFile("video_positions.v1")
        }
        sharedInstance = null
    }

    fun loadFromFile() {
        var fis: FileInputStream? = null
        var bis: BufferedInputStream? = null
        var ois: ObjectInputStream? = null
        try {
            fis = context?.openFileInput("video_positions.v1")
            bis = BufferedInputStream(fis)
            ois = ObjectInputStream(bis)
            // The file holds the map written by saveToFile, and LruCache.snapshot orders it from
            // least to most recently used, so putting the entries back in iteration order restores
            // that recency.
            val obj = ois.readObject()
            if (obj != null) {
                for (entry in (obj as Map<*, *>).entries) {
                    // A key or value of another type throws ClassCastException, which the
                    // RuntimeException branch catches; entries already put stay in the cache.
                    val key = entry.key as String
                    val value: Long = (entry.value as Number).toLong()
                    positionCache?.put(key,value)
                }
            }
        } catch (e: FileNotFoundException) {
            JioLog.i("VideoPlayerPositions", "retrieveObjFromFile: file not found: $e")
        } catch (e: RuntimeException) {
            JioLog.i("VideoPlayerPositions", "retrieveObjFromFile: permission required? $e")
        } catch (e: Exception) {
            JioLog.i("VideoPlayerPositions", "retrieveObjFromFile: exception: $e")
            e.printStackTrace()
        } finally {
            if (ois != null) {
                try {
                    ois.close()
                } catch (ignore: IOException) {
                }
            }
            if (bis != null) {
                try {
                    bis.close()
                } catch (ignore: IOException) {
                }
            }
            if (fis != null) {
                try {
                    fis.close()
                } catch (ignore: IOException) {
                }
            }
        }
    }

    @Synchronized
    fun saveToFile() {
        var fos: FileOutputStream? = null
        var bos: BufferedOutputStream? = null
        var oos: ObjectOutputStream? = null
        try {
            fos = context?.openFileOutput(
                "video_positions.v1",
                Context.MODE_PRIVATE
            )
            bos = BufferedOutputStream(fos)
            oos = ObjectOutputStream(bos)
            // The whole cache is written each time, and MODE_PRIVATE replaces the earlier file
            // contents rather than appending.
            oos.writeObject(positionCache?.snapshot())
            oos.close()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (oos != null) {
                try {
                    oos.close()
                } catch (ignore: IOException) {
                }
            }
            if (bos != null) {
                try {
                    bos.close()
                } catch (ignore: IOException) {
                }
            }
            if (fos != null) {
                try {
                    fos.close()
                } catch (ignore: IOException) {
                }
            }
        }
    }

    fun saveAsync() {
        // Each save runs on a new thread, so the caller never waits on file I/O. saveToFile
        // runs one write at a time and takes its snapshot under the lock.
        Thread { saveToFile() }.start()
    }

    fun setPosition(cid: String?, position: Long) {
        if (cid != null) {
            positionCache?.put(cid, position)
            saveAsync()
        }
    }

    fun removePosition(cid: String?) {
        // Removal and its save are skipped when the cache is empty.
        if (cid != null && positionCache != null && positionCache!!.size() > 0) {
            positionCache?.remove(cid)
            saveAsync()
        }
    }

    fun getPosition(cid: String?): Long {
        var position: Long = 0
        // An unknown or null id gives 0, the same value as a stored position of 0; a hit also
        // marks the entry as recently used.
        if (cid != null && positionCache != null && positionCache!!.size() > 0) {
            position = positionCache!!.get(cid) ?: 0L
        }
        return position
    }

    companion object {
        private var sharedInstance: VideoPlayerPositions? = null

        @JvmStatic
        fun getInstance(context: Context?): VideoPlayerPositions? {
            // A context is needed only to build the first instance; once one exists it is returned
            // whatever context is passed, and a null context with no instance returns null without
            // creating one.
            if (sharedInstance == null) {
                sharedInstance = if (context != null) {
                    VideoPlayerPositions(context)
                } else {
                    return null
                }
            }
            return sharedInstance
        }
    }
}
