/*
 * Keeps a list of spotlights as one JSON file in the app's external files directory, with an
 * in-memory copy of the parsed model. getAllSpotlightListFromLocal is the hub: it loads the file
 * into the cache when the cache is empty, can reorder and clean the list, and can hide
 * future-dated items. The lookup, remove and mark methods all read through it. Every write goes
 * through storeJsonInLocal, which replaces the cache and then rewrites the whole file. Callers get
 * the cached object itself, so changes they make to its items are what a later save writes.
 */
package com.valrerio.util

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.valrerio.model.SpotLight
import com.valrerio.model.SpotlightListModel
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.future
import kotlinx.coroutines.withContext
import unnamed.Logger
import unnamed.SpotlightLocalDataSource

class SpotlightPersistentStoreImpl(val context:Context) : SpotlightLocalDataSource {

    /**
     * Built once, on first use, and shared by every read, write, delete and existence check.
     */
    private val filePath: String by lazy {//Lazy thread safe by default
        context?.getExternalFilesDir(null)?.absolutePath + "/Spotlight.json"
    }
        /**
         * Null means not loaded yet or cleared. It is refilled from disk on the next
         * getAllSpotlightListFromLocal call.
         */
        private var spotlightListModel: SpotlightListModel? = null

        /**
         * Returns an empty string when the file is missing or reading fails, and callers treat
         * that as "nothing stored".
         */
        private fun readJsonFromLocal(): String {
            var spotlightJson = ""
            try {
                spotlightJson = ""
                val fl = File(filePath)
                if (fl.exists()) {
                    val fin = FileInputStream(filePath)
                    BufferedReader(InputStreamReader(fin)).use { ret ->
                    var inputString = ""
                    val stringBuilder = StringBuilder()
                    // readLine returns null at end of file, which ends the loop. Lines are joined
                    // without separators, which is harmless for JSON because line breaks there are
                    // only whitespace.
                    while (ret.readLine().also { inputString = it?:"" } != null) {
                        stringBuilder.append(inputString)
                    }
                    spotlightJson = stringBuilder.toString()
                    }
                }

            } catch (ioException: IOException) {
            }
            return spotlightJson
        }

        /**
         * With sorted set to true, the cache is dropped so the list is parsed fresh from disk
         * before sorting. Otherwise the cached model is reused as it is.
         */
        override suspend fun getAllSpotlightListFromLocal(sorted: Boolean,withFutureSpotlight: Boolean): SpotlightListModel? {
            if (sorted){
                spotlightListModel = null
            }
            if (spotlightListModel==null){
                var spotlightJson = ""
                if (isJsonPresentInLocal()) {
                    spotlightJson = readJsonFromLocal()
                }
                // An empty read skips parsing, so the cache stays null and the method returns
                // null.
                if (spotlightJson.length > 0) {
                    spotlightListModel = Gson().fromJson(spotlightJson, SpotlightListModel::class.java)
                }
            }
            try {

                if (sorted){
                    //If sorting work need to be done then we have to do it.
                    val seenList = spotlightListModel?.spotLights?.filter { it.isSeen }?.sortedWith(compareBy({it.seenDate}))?:arrayListOf()
                    val unSeenList = spotlightListModel?.spotLights?.filter { !it.isSeen }?.sortedByDescending { it?.publishedDate?:0L }?:arrayListOf()
                    // The filter calls produced new lists, so clearing the original list does not
                    // empty them before they are added back, unseen first.
                    spotlightListModel?.spotLights?.clear()
                    spotlightListModel?.spotLights?.addAll(unSeenList)
                    spotlightListModel?.spotLights?.addAll(seenList)
                    // Drops items that have no objects or no thumbnailUrl. distinctBy keeps the
                    // first item for each key, so after the reorder an unseen duplicate wins over
                    // a seen one.
                    spotlightListModel?.spotLights =  spotlightListModel?.spotLights?.filter {
                       !( it.objects.isNullOrEmpty() || it.thumbnailUrl.isNullOrEmpty())
                    }?.distinctBy { it.spotLightKey }?.toMutableList() ?: arrayListOf()
                }
            }catch (ex:Exception){print(ex)}

            // Keeps only items whose publishedDate is at or before now; a missing publishedDate
            // counts as 0, so that item is always kept. The filtered copy shares the cached items,
            // so seen and favourite marks set on it are saved from the cache, which keeps the
            // future-dated ones.
            if (!withFutureSpotlight && spotlightListModel?.spotLights != null) {
                return spotlightListModel?.copy(spotLights = spotlightListModel?.spotLights?.filter { (it?.publishedDate?:0L) <= (System.currentTimeMillis()) }?.toMutableList() ?: arrayListOf())
            }
            return spotlightListModel
        }

        /**
         * Gives the raw file text without parsing it or touching the cache. Returns an empty
         * string when the file is absent.
         */
        suspend fun getJsonFromLocal(): String {
            var spotlightJson = ""
            try {

                if (isJsonPresentInLocal()) {
                    spotlightJson = readJsonFromLocal()
                }
            } catch (ioException: Exception) {
                print(ioException)
            }
            return spotlightJson
        }

        /**
         * Reads every item, future-dated ones included, without sorting. Returns a new model
         * holding only the items whose key matches, or an empty list when none match. Returns null
         * when nothing is stored.
         */
        override suspend fun getSpotlightFromLocal(spotLightKey: String): SpotlightListModel? {
            var mSpotlightListModel: SpotlightListModel? = null
            try {
                val spotlightListModel = getAllSpotlightListFromLocal(false, true)
                val spotlightListItem = spotlightListModel?.spotLights
                if (spotlightListItem != null) {
                    mSpotlightListModel = SpotlightListModel(spotLights = spotlightListItem.filter { it.spotLightKey == spotLightKey }.toMutableList())
                }
            } catch (e: Exception) {
                Logger.debug("Exception", e.localizedMessage?:"")
            }
            return mSpotlightListModel
        }

      /**
       * The position is counted in the list with future-dated items removed and no sorting
       * applied. Returns -1 when no key matches or nothing is stored.
       */
      override suspend fun getSpotlightIndex(spotLightKey: String): Int {
            val spotlightListModel = getAllSpotlightListFromLocal(false,false)
            var index = -1
            spotlightListModel?.spotLights?.forEach{
                if(it.spotLightKey ==  spotLightKey)
                    index = spotlightListModel.spotLights!!.indexOf(it)

            }
            return index
        }
     @SuppressLint("NewApi")
     @Throws(InterruptedException::class, ExecutionException::class)
     override fun getSpotlightIndexAsync(spotLightKey: String): Int {
         // get() blocks the calling thread until the lookup finishes on the IO dispatcher. A
         // failure inside it is rethrown as ExecutionException.
         return CoroutineScope(Dispatchers.IO).future {
             getSpotlightIndex(spotLightKey)
         }.get()
     }

        /**
         * This method returns if JSON data is there on local or not.
         */
        override suspend fun isJsonPresentInLocal(): Boolean {
            Logger.debug("SpotlightPath" , filePath)
            return File(filePath).exists()

        }

        override suspend fun removeAllSpotlightsFromLocal() {
            // The cache is cleared first, so later reads go to disk, find no file and return null.
            spotlightListModel = null
            if (isJsonPresentInLocal()) {
                val fp = File(filePath)
                fp.delete()
            }
        }

        override suspend fun removePhotoFromLocal(spotlightKey: String, photoObjKey: String) {
            // Loads with future-dated items included, so re-saving the cache does not drop them
            // from the file.
            val mSpotlightListModel = getAllSpotlightListFromLocal(false, true)
            if (mSpotlightListModel != null) {
                storeJsonInLocal(mSpotlightListModel)
            }
        }

        override suspend fun removeSpotlightFromLocal(spotlightKey: String) {
            // Does nothing when nothing is stored. Every item with the matching key is removed,
            // duplicates included.
            val mSpotlightListModel = getAllSpotlightListFromLocal(false, true) ?: return
            val mList = ArrayList<SpotLight>()
            mSpotlightListModel.spotLights?.forEach {
              if ( it.spotLightKey != spotlightKey) { mList.add(it) }
            }
            mSpotlightListModel.spotLights = mList
            storeJsonInLocal(mSpotlightListModel)
        }

        override suspend fun setFavoritesPhotoSpotlight() {
            // Saves the cache as it is now. Favourite marks set on items handed out earlier are on
            // these same objects, so they get saved.
            val mSpotlightListModel = getAllSpotlightListFromLocal(false, true)
            if (mSpotlightListModel != null) {
                storeJsonInLocal(mSpotlightListModel)
            }
        }

        override suspend fun setSeenSpotlight() {
            // Works the same way as setFavoritesPhotoSpotlight, so seen marks already set on the
            // cached items are written to disk.
            val mSpotlightListModel = getAllSpotlightListFromLocal(false, true)
            if (mSpotlightListModel != null) {
                storeJsonInLocal(mSpotlightListModel)
            }
        }

        override suspend fun storeJsonInLocal(spotlightListModel: SpotlightListModel) {
            // The cache is replaced before any file work, so readers see the new model even if the
            // write below fails.
            this.spotlightListModel = spotlightListModel
            if (isJsonPresentInLocal()) { //We need to delete it first is present on local storage
                val fp = File(filePath)
                fp.delete()
            }

            try {
                // Opening the stream creates the file. If the directory cannot be used, it throws
                // FileNotFoundException, which the first catch handles.
                val fop = withContext(Dispatchers.IO){ FileOutputStream(File(filePath)) }
                withContext(Dispatchers.IO){
                    val dataJson = Gson().toJson(spotlightListModel)
                    val bdata = dataJson.toByteArray()
                    // toByteArray encodes the JSON as UTF-8, and use closes the stream after
                    // writing, including when the write throws.
                    fop.use { it.write(bdata) }
                }
            } catch (e: FileNotFoundException) {
                Logger.debug("SpotlightPersistentStoreImpl","File Not Found!!")

            } catch (e: IOException) {
                Logger.debug("SpotlightPersistentStoreImpl","IOException on file operation!!")
            }
        }
    }
