/*
 * Keeps home screen card data as JSON in one file under the app's external files directory, and
 * can also load a bundled JSON asset chosen by whether the user is an enterprise user. Data read
 * from the local file is parsed with Gson and then normalized: cards are sorted by order, and each
 * card's items and buttons are sorted, recursing into nested items. A mutex makes local reads and
 * writes wait for each other, while the clear and remove calls run without it. File work runs on
 * the injected dispatcher.
 */
package com.brateria.homeui.ui.homeScreen.util

import android.content.Context
import com.google.gson.Gson
import com.brateria.homeui.data.homeScreenData.HomeCard
import com.brateria.homeui.data.homeScreenData.HomeScreenData
import com.vallelia.jio.jiosdk.util.JioUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.DispatcherProvider
import unnamed.HomeScreenLocalDataSource
import unnamed.LogUtils

class HSPersistentStoreImpl(
    val context: Context,
    private val dispatcher: CoroutineDispatcher = DispatcherProvider().dispatcher,
) : HomeScreenLocalDataSource {

    private val tag = "HSPersistentStoreImpl"
    /**
     * Only getAllHomeScreenDataFromLocal and storeJsonInLocal take this lock. Mutex is not
     * reentrant, and neither locked path tries to take it again.
     */
    private val mutex = Mutex()

    /**
     * Replaces homeCards on the object it was given and returns that same object, not a copy.
     */
    private suspend fun processHomeScreenData(homeScreenData: HomeScreenData): HomeScreenData =
        withContext(dispatcher){
            homeScreenData.homeCards =
                homeScreenData.homeCards.sortedBy {
                    it.order
                }.map { homeCard ->
                    processHomeScreenItems(homeCard)
            }
            homeScreenData
        }

    internal fun processHomeScreenItems(homeCard: HomeCard): HomeCard {
        // A null item list becomes empty, so the recursive map below runs over an empty list
        // instead of failing.
        homeCard.items = homeCard.items?.sortedBy { it.order } ?: listOf()
        // Buttons whose text is blank are dropped before sorting. For example, buttons with orders
        // 2 "Go", 1 "  " and 0 "Ok" become "Ok", "Go". A null list becomes empty.
        homeCard.buttonList = homeCard.buttonList?.filter { !it.text.isBlank() }?.sortedBy { it.order } ?: listOf()
        homeCard.items = homeCard.items?.map { item -> processHomeScreenItems(item) } ?: arrayListOf()
        return homeCard
    }

    private suspend fun readJsonFromAssets(): String =
        withContext(dispatcher){
            val jsonFileName = if (JioUtils.isEnterpriseUser(context)) {
                "enterprise_home_cards.json"
            } else {
                "default_home_cards.json"
            }
            // The fold joins lines with no separator, so line breaks are dropped. JSON still
            // parses because newlines between tokens are only whitespace.
            val jsonString = context.assets.open(jsonFileName)
                .bufferedReader()
                .useLines { lines ->
                    lines.fold("") { some, text ->
                        "$some$text"
                    }
                }
            jsonString
        }

    private suspend fun readJsonFromLocal(): String =
        withContext(dispatcher){
            // A missing file gives "", which callers treat as having no data.
            if (!File(getFilePath()).exists()) {
                return@withContext ""
            }

            val jsonString = FileInputStream(getFilePath()).bufferedReader()
                .useLines { lines ->
                    lines.fold("") { some, text ->
                        "$some$text"
                    }
                }
            jsonString
        }

    override suspend fun clearHomeCardContentFromLocal() {
        withContext(dispatcher){
            try {
                if (isJsonPresentInLocal()){
                    File(getFilePath()).delete()
                }
                // After this call an empty file exists. isJsonPresentInLocal then reports true,
                // but getAllHomeScreenDataFromLocal gets "" and returns null.
                File(getFilePath()).createNewFile()

            } catch (e: Exception) {
                LogUtils.debug("BrateRia", e.localizedMessage)
            }
        }
    }

    override suspend fun getAllHomeScreenDataFromLocal(): HomeScreenData? {
        return mutex.withLock{
            // This return leaves the inline withLock block, and withLock still releases the lock.
            // An empty string gives null without calling Gson.
            return getJsonFromLocal()
                .takeIf { it.isNotEmpty() }
                ?.let { Gson().fromJson(it, HomeScreenData::class.java) }
                ?.let { homeScreenData ->
                    processHomeScreenData(homeScreenData)
                }
        }
    }

    suspend fun getFilePath(): String =
        context?.getExternalFilesDir(null)?.absolutePath.plus("/home_cards.json")

    override suspend fun getJsonFromAssets(): HomeScreenData? =
        withContext(dispatcher){
            // An empty asset gives null. Unlike the local path, this data is not sorted or
            // filtered.
            readJsonFromAssets()
                .takeIf { it.isNotEmpty() }
                ?.let { Gson().fromJson(it, HomeScreenData::class.java) }
        }

    suspend fun getJsonFromLocal(): String =
        withContext(dispatcher){
            if (!isJsonPresentInLocal()) {
                ""
            } else {
                readJsonFromLocal()
            }
        }

    override suspend fun isJsonPresentInLocal(): Boolean =
        withContext(dispatcher){
            try {
                File(getFilePath()).exists()
            } catch (e: Exception) {
                LogUtils.debug("BrateRia", e.localizedMessage)
                false
            }
        }

    override suspend fun removeAllHomeCardsFromLocal() {
        withContext(dispatcher){
            try {
                // With no file present, this does nothing.
                if (!isJsonPresentInLocal()) return@withContext
                File(getFilePath()).delete()
            } catch (e: Exception) {
                LogUtils.debug("BrateRia", e.localizedMessage)
            }
        }
    }


    override suspend fun storeJsonInLocal(homeScreenData: HomeScreenData) {
        mutex.withLock {
            withContext(dispatcher) {
                try {
                    // The old file is deleted and the JSON is rewritten whole while the lock is
                    // held, so a concurrent locked read cannot see a half-written file.
                    if (isJsonPresentInLocal()) {
                        File(getFilePath()).delete()
                    }
                    val fileChildPath = File(getFilePath())
                    FileOutputStream(fileChildPath).use {
                        val data = Gson().toJson(homeScreenData).toByteArray()
                        it.write(data)
                    }
                } catch (fileNotFoundException: FileNotFoundException) {
                    LogUtils.debug("BrateRia", "File Not Found!!")
                } catch (ioException: IOException) {
                    LogUtils.debug("BrateRia", "IOException on file operation!!")
                }
            }
        }
    }
}
