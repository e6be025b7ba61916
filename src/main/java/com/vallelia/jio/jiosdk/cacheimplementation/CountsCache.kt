/*
 * Keeps a singleton cache of per-folder child counts and of the fixed top-level entries (cloud
 * files, photos, contacts, favourites, scans and the like), reading counts from a database
 * controller and pushing results through two PublishSubjects. Per-folder counts sit in countMap;
 * folderUpdated marks an entry stale, and the next query reads it again from the database. Fixed
 * entries are built on an IO coroutine and merged by key into fixedFilesCountMap, then rebuilt
 * into fixedFilesCountList in a set display order and emitted as a copy. countMap is guarded by
 * its own lock, while rebuilding, clearing and copying the fixed list use the object's lock.
 */
package com.vallelia.jio.jiosdk.cacheimplementation

import android.content.Context
import android.util.Log

import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.JioUtils

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

import io.reactivex.subjects.PublishSubject
import unnamed.DbController
import unnamed.FileCountsListener
import unnamed.FileFilterType
import unnamed.FolderCountInfo
import unnamed.ModuleFactoryProvider
import unnamed.StringLookup

object CountsCache : KoinComponent, FileCountsListener {
    private val sdkStringProvider: StringLookup by inject()
    private val context: Context by inject { parametersOf(CountsCache) }
    private val TAG = "CountsCache"
    /**
     * Folder key to its last read count; an entry whose update flag is true is stale and gets
     * reread on the next query.
     */
    private val countMap = HashMap<String, FolderCountInfo>()
    val folderCountObservable : PublishSubject<FolderCountInfo> = PublishSubject.create()
    /**
     * Fixed entries keyed by fileKey. clearCacheData does not empty this map, so each fill
     * overwrites only the keys it carries and keeps the rest.
     */
    private val fixedFilesCountMap = HashMap<String, JioFile>()
    /**
     * Derived from fixedFilesCountMap by refreshFixedFileListFromMap; subscribers get copies of
     * it, not the list itself.
     */
    var fixedFilesCountList = ArrayList<JioFile>()
    /**
     * Created once when the object is first used, from the injected context; reads below go
     * through ?., so a null controller gives null or 0 counts.
     */
    private val dbController = context.let {
        ModuleFactoryProvider().createDbController(
            it
        )
    }
    val fixedFilesCountObservable : PublishSubject<ArrayList<JioFile>> = PublishSubject.create()

    override fun getFilesCountObservable(): PublishSubject<ArrayList<JioFile>> {
        return fixedFilesCountObservable
    }

    fun getFolderCountsObservable(): PublishSubject<FolderCountInfo> {
        return folderCountObservable
    }

    override val fileCountsList: ArrayList<JioFile>
        get() = fixedFilesCountList

    /**
     * Afterwards the fixed list is empty, so the next getFixedFileCounts reloads it from the
     * database.
     */
    fun clearCacheData() {
        Log.d(TAG, "clearCacheData: ")
        synchronized(countMap) { countMap.clear() }
        synchronized(this) { fixedFilesCountList.clear() }
    }

    /**
     * "allfiles_fixed" is counted under the root folder key; other keys use a cached fixed entry's
     * count when one exists and query the database otherwise.
     */
    fun fetchFilesCountForFolder(folderKey: String): Int? {
        return if (folderKey == "allfiles_fixed") {
            dbController?.countFolderChildFiles(if (dbController != null) dbController.getRootFolderKey() else null)
        } else {
            if(fixedFilesCountMap.containsKey(folderKey)){
                fixedFilesCountMap[folderKey]?.folderChildCount
            }else {
                dbController?.countFolderChildFiles(folderKey)
            }
        }
    }

    /**
     * A cached fixed entry wins over the database and its count ignores mimeType, so
     * "photosfiles_fixed" in the map returns its stored count whatever type is passed.
     */
    fun fetchImageVideoFilesCountForFolder(folderKey: String, mimeType: String): Int {
        return if (folderKey == "allfiles_fixed") {
            dbController?.countChildFiles(if (dbController != null) dbController.getRootFolderKey() else null, mimeType)?:0
        } else {
            if(fixedFilesCountMap.containsKey(folderKey)){
                fixedFilesCountMap[folderKey]?.folderChildCount?:0
            }else {
                dbController?.countChildFiles(folderKey, mimeType)?:0
            }
        }
    }

    /**
     * Holds the same lock as fixedListSnapshot, so a copy never sees a half-rebuilt list; a null
     * argument merges nothing but still rebuilds the list.
     */
    @Synchronized
    fun fillFixedFilesCountMap(fixedJioFiles: ArrayList<JioFile>?) {
        Log.d(TAG, "fillFixedFilesCountMap: $fixedJioFiles");
        if (fixedJioFiles != null) {
            for (file in fixedJioFiles) {
                fixedFilesCountMap[file.fileKey] = file
            }
        }
        refreshFixedFileListFromMap()
    }

    /**
     * Unknown keys are ignored; for a cached key the same object is flagged stale and emitted so
     * subscribers can query again.
     */
    override fun folderUpdated(folderKey: String) {
        Log.d(TAG, "folderUpdated: $folderKey")
        synchronized(countMap) {
            if(countMap.containsKey(folderKey)) {
                countMap.getValue(folderKey).also { it->
                    it.update = true
                    countMap[folderKey] = it
                    folderCountObservable.onNext(it)
                }
            }
        }
    }

    /**
     * Always reads the database and replaces the cached entry with a fresh one, with title holding
     * parentKey; if the controller gives no count, count keeps FolderCountInfo's default.
     */
    fun getChildCountFromDb(folderKey: String, parentKey: String): Int? {
        Log.d(TAG, "getFilesCountFromDb: $folderKey");
        val folderCounts  = FolderCountInfo()
        dbController?.countActiveChildren(folderKey)?.let { p ->
            folderCounts.count=(p)
        }
        folderCounts.update = false
        folderCounts.folderKey=(folderKey)
        folderCounts.title = parentKey
        synchronized(countMap) { countMap[folderKey] = folderCounts }
        folderCountObservable.onNext(folderCounts)
        Log.d(TAG, "getChildCountInFolder: Count ${folderCounts.count}")
        return folderCounts.count
    }

    /**
     * Answers on the Main dispatcher in this order: fixed entry, fresh cached count, database.
     * When the database gives null no callback is made, and unlike the synchronous overload this
     * path emits nothing on folderCountObservable.
     */
    fun getChildCountInFolder(folderKey: String, countCallback : (Int?) -> Unit)  {
        GlobalScope.launch(Dispatchers.IO) {
            Log.d(TAG, "getFolderCount: $folderKey");
            if(fixedFilesCountMap.containsKey(folderKey)){
                withContext(Dispatchers.Main){
                    fixedFilesCountMap[folderKey]?.let {
                        countCallback(it.folderChildCount)
                    }
                }
            }else {
                // Read under the map's lock, so it is not torn by a concurrent put or clear.
                val folderCounts = synchronized(countMap) { countMap.get(folderKey) }
                if (folderCounts != null && !folderCounts.update) {
                    Log.d(TAG, "getChildCountInFolder: Count ${folderCounts.count}")
                    withContext(Dispatchers.Main) {
                        countCallback(folderCounts.count)

                    }
                } else {
                    val count = dbController?.countActiveChildren(folderKey)
                    val folderCount = FolderCountInfo()
                    count?.let { p ->
                        folderCount.count = (p)
                    }
                    folderCount.update = false
                    folderCount.folderKey = (folderKey)
                    synchronized(countMap) { countMap[folderKey] = folderCount }
                    withContext(Dispatchers.Main) {
                        count?.let { countCallback(it) }

                    }
                }
            }
        }
    }

    /**
     * A null count leaves folderChildCount at JioFile's default; fileHash holds a localized string
     * looked up by name.
     */
    fun getFixedContactCount(cabCount: Int?): JioFile {
        val jioFile = JioFile()
        jioFile.fileKey = "contacts_fixed"
        jioFile.filePath = "Contacts"
        if (cabCount != null) {
            jioFile.folderChildCount =(cabCount)
        }
        jioFile.fileHash = (sdkStringProvider?.getString("access_contacts"))
        jioFile.imageTranscodeUrl = " "
        jioFile.isFolder =(true)
        return jioFile
    }

    fun getFixedFavouriteCount(favouriteCount: Int?): JioFile {
        val jioFile = JioFile()
        jioFile.fileKey = "favouritefiles_fixed"
        jioFile.filePath = "Favourite"
        if (favouriteCount != null) {
            jioFile.folderChildCount =(favouriteCount)
        }
        jioFile.fileHash = (sdkStringProvider?.getString("access_favourite"))
        jioFile.imageTranscodeUrl = " "
        jioFile.isFolder =(true)
        return jioFile
    }

    /**
     * A shallow copy taken under the object's lock, so a later clear or rebuild of the list does
     * not change what subscribers hold. The JioFile objects are still shared, so in-place count
     * updates show up in copies already emitted.
     */
    private fun fixedListSnapshot() = synchronized(this) { ArrayList<JioFile>(fixedFilesCountList) }

    /**
     * An empty list starts an asynchronous load whose result is emitted later from an IO thread;
     * otherwise the copy is emitted at once on the caller's thread.
     */
    override fun getFixedFileCounts() {
        Log.d(TAG, "getFixedFileCounts: ");
        if(fixedFilesCountList.isEmpty()) {
            loadFixedFilesCount()
        }else{
            fixedFilesCountObservable.onNext(fixedListSnapshot())
        }
    }

    /**
     * Partial refresh: only the requested keys plus the favourite and scans entries are reread and
     * merged, so contacts, share and the others keep their old values.
     */
    fun getFixedFilesCountForMimeFromDb(
        fixedObjectKeyList:ArrayList<String>) {
        Log.d(TAG, "getFixedFilesCountFromDb: ");
        val fixedFilesCountList = dbController?.refreshFiles( context, fixedObjectKeyList)
        val favouriteCount = dbController?.getFavouriteCount()
        val myScansCount = dbController?.getMyScansCount()
        fixedFilesCountList?.add(getFixedFavouriteCount(favouriteCount))
        // getFixedMyScansCount throws if myScansCount is null.
        fixedFilesCountList?.add(getFixedMyScansCount(myScansCount))
        fixedFilesCountList?.let { fillFixedFilesCountMap(it) }
        fixedFilesCountObservable.onNext(fixedListSnapshot())
    }

    /**
     * Full rebuild of every fixed entry; the merged map then orders them through
     * refreshFixedFileListFromMap.
     */
    fun getFixedFilesCountFromDb() {
        Log.d(TAG, "getFixedFilesCountFromDb: ");
        val fixedFilesCountList = dbController?.getFixedFiles( context)
        val contactCount = dbController?.cabCount
        val favouriteCount = dbController?.getFavouriteCount()
        val myScansCount = dbController?.getMyScansCount()
        fixedFilesCountList?.add(getFixedContactCount(contactCount))
        fixedFilesCountList?.add(getFixedFavouriteCount(favouriteCount))
        fixedFilesCountList?.add(getFixedMyScansCount(myScansCount))
        // The share entry always starts at 0 here. Team and private entries are added only when
        // their flags are on, otherwise they are left out of the rebuilt list.
        fixedFilesCountList?.add(getFixedShareCount(0))
        if (JioUtils.isEnterpriseUser(context)) {
            fixedFilesCountList?.add(getTeamFolderItem())
        }
        if (JioUtils.isPrivateFolderEnabled(context)) {
            fixedFilesCountList?.add(getPrivateFolderItem())
        }
        // Runs even when the controller gave no list, which just rebuilds the list from the
        // existing map and emits it again.
        fillFixedFilesCountMap(fixedFilesCountList)
        fixedFilesCountObservable.onNext(fixedListSnapshot())
    }

    /**
     * The !! makes a non-null count a precondition: null throws NullPointerException. filePath is
     * a localized string here, unlike the literal titles of the other entries.
     */
    fun getFixedMyScansCount(myScansCount: Int?): JioFile {
        val jioFile = JioFile()
        jioFile.fileKey = ("myScans_fixed")
        jioFile.filePath = (sdkStringProvider?.getString("my_scans"))
        jioFile.folderChildCount =(myScansCount!!)
        jioFile.fileHash = (sdkStringProvider?.getString("access_scans"))
        jioFile.imageTranscodeUrl = (" ")
        jioFile.isFolder =(true)
        return jioFile
    }

    /**
     * A null count leaves folderChildCount at JioFile's default; getFixedFilesCountFromDb always
     * passes 0.
     */
    fun getFixedShareCount(shareCount: Int?): JioFile {
        val jioFile = JioFile()
        jioFile.fileKey =("sharefiles_fixed")
        jioFile.filePath = "Share"
        if (shareCount != null) {
            jioFile.folderChildCount =(shareCount)
        }
        jioFile.fileHash = (sdkStringProvider?.getString("shareAddPeople"))
        jioFile.imageTranscodeUrl = (" ")
        jioFile.isFolder =(true)
        return jioFile
    }

    /**
     * Count is fixed at 0; nothing in this object updates it later.
     */
    fun getPrivateFolderItem(): JioFile {
        val jioFile = JioFile()
        jioFile.fileKey =("privateFolder_fixed")
        jioFile.filePath = "Private Folder"
        jioFile.folderChildCount =(0)
        jioFile.fileHash = (sdkStringProvider?.getString("private_folder"))
        jioFile.imageTranscodeUrl = (" ")
        jioFile.isFolder =(true)
        return jioFile
    }

    /**
     * Count is fixed at 0; added only for enterprise users by getFixedFilesCountFromDb.
     */
    fun getTeamFolderItem(): JioFile {
        val jioFile = JioFile()
        jioFile.fileKey =("teamFolder_fixed")
        jioFile.filePath = "Team Folders"
        jioFile.folderChildCount =(0)
        jioFile.fileHash = (sdkStringProvider?.getString("team_folders"))
        jioFile.imageTranscodeUrl =(" ")
        jioFile.isFolder =(true)
        return jioFile
    }

    /**
     * The coroutine runs in GlobalScope, so it is not cancelled with any caller; the result
     * arrives only through fixedFilesCountObservable.
     */
    fun loadFixedFilesCount() {
        Log.d(TAG, "loadFixedFilesCount: ");
        GlobalScope.launch(Dispatchers.IO) {
            getFixedFilesCountFromDb()
        }
    }

    /**
     * Updates the contacts entry in place and emits only if that entry exists; a null count emits
     * the list unchanged.
     */
    fun refreshCabCount() {
        val contactsCount = dbController?.cabCount
        Log.d(TAG, "refreshCabCount: $contactsCount")
        val fixedCabItem =  fixedFilesCountMap["contacts_fixed"]
        fixedCabItem?.let {
            contactsCount?.let { count->it.folderChildCount=(count) }
            fixedFilesCountObservable.onNext(fixedListSnapshot())
        }
    }

    /**
     * Same pattern as refreshCabCount, for the favourite entry.
     */
    fun refreshFavouriteCount() {
        val favouriteCount = dbController?.getFavouriteCount()
        Log.d(TAG, "refreshFavouriteCount: $favouriteCount")
        val fixedFavouriteItem = fixedFilesCountMap["favouritefiles_fixed"]
        fixedFavouriteItem?.let {
            favouriteCount?.let { count->it.folderChildCount =(count) }
            fixedFilesCountObservable.onNext(fixedListSnapshot())
        }
    }

    /**
     * Same as a first load: a full database rebuild on an IO coroutine.
     */
    override fun refreshFixedFileCounts() {
        Log.d(TAG, "refreshFixedFileCounts: ");
        loadFixedFilesCount()
    }

    fun refreshFixedFileCountsForMime(mimeTypeSet: HashSet<String>?){
        // Throws NullPointerException on a null set before any work is done.
        mimeTypeSet!!
        Log.d(TAG, "refreshFixedFileCountsForMime: $mimeTypeSet");
        // "allfiles_fixed" is always requested first; each known filter type adds one key and
        // unknown items add none. For example, {image, favourite} gives [allfiles_fixed,
        // photosfiles_fixed, favouritefiles_fixed].
        val fixedObjectKeyList = ArrayList<String>()
        fixedObjectKeyList.add("allfiles_fixed")
        for(item in mimeTypeSet) {
            Log.d(TAG, "refreshFixedFileCountsForMime: $item");
            if (item == FileFilterType. MIME_TYPE_IMAGE.toString()) {
                fixedObjectKeyList.add("photosfiles_fixed")
                Log.d(TAG, "refreshFixedFileCountsForMime: fixedObjectKeyPhotos");
            }
            else if (item == FileFilterType. MIME_TYPE_VIDEO.toString()) {
                fixedObjectKeyList.add("videosfiles_fixed")
                Log.d(TAG, "refreshFixedFileCountsForMime: fixedObjectKeyVideo");
            }
            else if (item == FileFilterType. MIME_TYPE_AUDIO.toString()) {
                fixedObjectKeyList.add("audiofiles_fixed")
                Log.d(TAG, "refreshFixedFileCountsForMime: fixedObjectKeyAudio");
            }
            else if (item == FileFilterType. MIME_TYPE_DOCUMENTS.toString()) {
                fixedObjectKeyList.add("othersfiles_fixed")
                Log.d(TAG, "refreshFixedFileCountsForMime: fixedObjectKeyOthers");
            }
            else if (item == FileFilterType. FILTER_BY_OFFLINE.toString()) {
                fixedObjectKeyList.add("offlinefiles_fixed")
                Log.d(TAG, "refreshFixedFileCountsForMime: fixedObjectKeyOffline");
            }
            else if (item == FileFilterType. FILTER_BY_FAVOURITE.toString()) {
                fixedObjectKeyList.add("favouritefiles_fixed")
                Log.d(TAG, "refreshFixedFileCountsForMime: fixedObjectKeyFavourite");
            }
            else if (item == FileFilterType. FILTER_BY_MYSCANS.toString()) {
                fixedObjectKeyList.add("myScans_fixed")
                Log.d(TAG, "refreshFixedFileCountsForMime: fixedObjectKeyMyScans");
            }
        }
        // Database reads run off the caller's thread; the merged list is emitted from the IO
        // coroutine.
        GlobalScope.launch(Dispatchers.IO) {
            getFixedFilesCountForMimeFromDb(
                 fixedObjectKeyList
             )
        }
    }

    /**
     * Not locked itself and relies on fillFixedFilesCountMap holding the object's lock. It renames
     * two entries on every rebuild, changing the shared objects that earlier copies also hold.
     */
    fun refreshFixedFileListFromMap() {
        Log.d(TAG, "refreshFixedFileListFromMap: $fixedFilesCountMap");
        fixedFilesCountMap["allfiles_fixed"]?.filePath = "Cloud Files"
        fixedFilesCountMap["othersfiles_fixed"]?.filePath = "Documents"
        fixedFilesCountList.clear()
        // Keys missing from the map are left out of the list
        fixedFilesCountList.addAll(listOf("allfiles_fixed", "photosfiles_fixed", "videosfiles_fixed",
            "audiofiles_fixed", "othersfiles_fixed", "offlinefiles_fixed", "contacts_fixed",
            "favouritefiles_fixed", "sharefiles_fixed", "myScans_fixed", "teamFolder_fixed",
            "privateFolder_fixed").mapNotNull { fixedFilesCountMap[it] })
        Log.d(TAG, "fixedFilesCountList: $fixedFilesCountList");
    }

    fun getChildCountInFolder(folderKey: String, parentKey: String): Int? {
        Log.d(TAG, "getFolderCount: $folderKey");
        // The map's lock is taken twice, once to check and once to read, and the null check covers
        // an entry removed in between.
        if(synchronized(countMap) { countMap.containsKey(folderKey) }){
            val folderCounts = synchronized(countMap) { countMap.get(folderKey) }
            // A fresh entry is emitted and returned; a missing or stale one falls through to a
            // database read that also refreshes the cache, so a stale count of 5 is replaced by
            // whatever the database now gives.
            if(folderCounts != null && !folderCounts.update) {
                folderCountObservable.onNext(folderCounts)
                Log.d(TAG, "getChildCountInFolder: Count ${folderCounts.count}")
                return folderCounts.count
            }
        }
        return getChildCountFromDb(folderKey, parentKey)
    }
}
