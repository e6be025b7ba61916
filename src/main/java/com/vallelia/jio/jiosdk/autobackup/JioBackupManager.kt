/*
 * Keeps a local backlog of files waiting for automatic upload and hands them out in small batches
 * to an uploader. A background PrepareBackLogTask fills the backlog table through the image,
 * video, audio and document helpers. getNext checks battery, network, quota, first-run and sync
 * state, then locks and returns up to DATA_FETCH_COUNT rows, and the packet callbacks write
 * progress, retries and completion back to the same table. Setting and folder changes rewrite the
 * allow flags in the folder_backup and backlog tables. start must run before getNext returns
 * packets, because it sets the active flag and the config that the backlog queries filter by.
 */
package com.vallelia.jio.jiosdk.autobackup

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.text.TextUtils
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticsManager
import com.vallelia.jio.jiosdk.autobackup.IBackupManager.BackupStatusListener
import com.vallelia.jio.jiosdk.autobackup.core.AudioBackupHelper
import com.vallelia.jio.jiosdk.autobackup.core.DbHelper
import com.vallelia.jio.jiosdk.autobackup.core.DocumentBackupHelper
import com.vallelia.jio.jiosdk.autobackup.core.ImageBackupHelper
import com.vallelia.jio.jiosdk.autobackup.core.MediaBackupHelper
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.autobackup.core.Util.getLastBackupTime
import com.vallelia.jio.jiosdk.autobackup.core.Util.isBackupStarted
import com.vallelia.jio.jiosdk.autobackup.core.Util.logStatsDebug
import com.vallelia.jio.jiosdk.autobackup.core.Util.logStatsInfo
import com.vallelia.jio.jiosdk.autobackup.core.Util.logStatsWarning
import com.vallelia.jio.jiosdk.autobackup.core.Util.setBackupCompleted
import com.vallelia.jio.jiosdk.autobackup.core.Util.setBackupStarted
import com.vallelia.jio.jiosdk.autobackup.core.Util.setLastBackupTime
import com.vallelia.jio.jiosdk.autobackup.core.Util.verifyBackupFolderList
import com.vallelia.jio.jiosdk.autobackup.core.VideoBackupHelper
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus
import com.vallelia.jio.jiosdk.contact.SettingModel
import com.vallelia.jio.jiosdk.contact.backup.ServiceHandler
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.ISdkEventInterface.SdkEventListner
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.DriveConstants.SettingKey
import com.vallelia.jio.jiosdk.util.DriveConstants.TaskStatus
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.JioUtils.fetchUserDetails
import com.vallelia.jio.jiosdk.util.JioUtils.getCharacterCount
import com.vallelia.jio.jiosdk.util.JioUtils.getContentUri
import com.vallelia.jio.jiosdk.util.JioUtils.getFilePath
import com.vallelia.jio.jiosdk.util.JioUtils.isQuotaExhaust
import com.vallelia.jio.jiosdk.util.JioUtils.isStoragePermissionAllowed
import com.vallelia.jio.jiosdk.util.JioUtils.isUriFilePath
import com.vallelia.jio.jiosdk.util.JioUtils.updateFolderBackupTable
import com.vallelia.jio.jiosdk.util.JioWorkManagerUtil
import com.vallelia.jio.jiosdk.util.LocalNotificationManager
import java.io.File
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.AMPreferences
import unnamed.AutoUploadPacket
import unnamed.BackupLogEntry
import unnamed.BackupStatusHolder
import unnamed.DbController
import unnamed.FailedFiles
import unnamed.BackupFolderType
import unnamed.FileFilterType
import unnamed.FixedListTask
import unnamed.LogUtils
import unnamed.NetworkUtils3
import unnamed.PacketHandler
import unnamed.RemoteConfigSource
import unnamed.ScanStatus
import unnamed.SortOrder
import unnamed.UploadTrigger

/**
 * Implements PacketHandler as well as IBackupManager and passes itself into each AutoUploadPacket
 * it builds. The constructor's DbController supplies the files table, the status map given to the
 * media helpers, and the data for the fixed-list task.
 */
class JioBackupManager(dbController: DbController) : IBackupManager, PacketHandler,
  KoinComponent {
  /**
   * Koin resolves this lazily on first access. The init block reads it, so Koin must already be
   * able to provide a Context when this class is built.
   */
  internal val mContext: Context by inject()

  /**
   * Active flag. start sets it; stop clears it, and so does a non-scan getNext that finds no
   * eligible rows. getNext hands out nothing while it is false.
   */
  private var backupStatus = false
  private var backupStatusListeners: ArrayList<BackupStatusListener?>?
  private val interrupts: MutableSet<UploadTrigger?> = HashSet()

  /** The pause triggers now in force; pause and resume are always handed a trigger. */
  @Suppress("UNCHECKED_CAST")
  override fun getInterrupts(): Set<UploadTrigger>? = interrupts as Set<UploadTrigger>
  private var currentBackupConfig: BackupConfig?=null
  private var mSdkEventListener: ArrayList<SdkEventListner?>?
  private var DATA_FETCH_COUNT = "3"
  private val mDbHelper: DbHelper
  private var mPrepareBackLogTask: PrepareBackLogTask?=null
  var mPrepareBackupListener: BackupStatusListener?=null
  /**
   * Highest backlog count seen since the last completion. getStatus raises it; getNext sets it to
   * -1 once it has triggered a delta sync, and a drained backlog resets it to 0.
   */
  private var initialCount : Int = 0
  /**
   * getNext sets this when it hands out rows. The next empty, non-scan getNext triggers one delta
   * sync because of it and then clears it.
   */
  private var mBackupHasRun = false
  private val mDBController: DbController = dbController
  /**
   * Settings snapshot taken at construction. Only the folder-table seeding in
   * updateFolderBackupFromFilesTable reads it; other methods fetch fresh settings.
   */
  private val settingsMap: ConcurrentHashMap<SettingKey, Any>?

  private var dbUpgraded = false
  private var appUpgraded = false
  /**
   * Monitor for the private checkDbUpgraded, so the folder seeding and upgrade check run one
   * caller at a time.
   */
  private val lock = Any()
  /**
   * Created on the first updateSharedSettingsWithFixedFileList call and then kept, which makes
   * that task run at most once per manager.
   */
  private var fixedListTask: FixedListTask?=null

  /**
   * Builds the settings snapshot and the DbHelper before any listener can register; both listener
   * lists start empty.
   */
  init {
    val appSettings = SharedSettingManager.getInstance()?.getCurrentAppSettings(mContext)
    settingsMap = SettingHelper.getInstance()?.getCurrentSetting(appSettings)
    mDbHelper = DbHelper.getInstance(mContext, this)
    mSdkEventListener = ArrayList()
    backupStatusListeners = ArrayList()
  }


  /**
   * Rewrites the backup flags in the database first, so SDK listeners told of the change
   * afterwards read tables that are already updated.
   */
  override fun backUpSettingChanged(mSettingModel: CopyOnWriteArrayList<SettingModel>?) {
    processBackupSettings(mSettingModel)
    synchronized(this) {
      val count = mSdkEventListener?.size ?: 0
      for (i in 0 until count) {
        val listner: SdkEventListner? = mSdkEventListener?.get(i)
        listner?.backUpSettingChanged()
      }
    }

  }

  /**
   * Keeps at most one listener per runtime class: a new instance of a class already in the list is
   * ignored. The duplicate scan runs outside the lock; only the add is synchronized.
   */
  override fun addBackUpsdkEventListener(listner: SdkEventListner?) {
    mSdkEventListener?.let { listeners ->
      for (existing in listeners) {
        if (existing != null && existing.javaClass == listner?.javaClass) {
          return
        }
      }
    }
    synchronized(this) {
      if (mSdkEventListener == null) {
        mSdkEventListener = ArrayList()
      }
      mSdkEventListener?.add(listner)
    }
  }

  /**
   * Same one-per-class rule as for SDK listeners; a null listener is ignored.
   */
  private fun addBackupStatusListener(
    listener: BackupStatusListener?
  ) {
    if (null == listener) {
      return
    }
    backupStatusListeners?.let { listeners ->
      for (existing in listeners) {
        if (existing?.javaClass == listener.javaClass) {
          return
        }
      }
    }
    synchronized(this) {
      if (backupStatusListeners == null) {
        backupStatusListeners = ArrayList()
      }
      backupStatusListeners?.add(listener)
    }
  }

  /**
   * Returns PREPARING when it starts a new scan or finds one still running. Returns null without
   * scanning while the initial-sync preference is false. Returns null if starting throws, because
   * the exception is swallowed.
   */
  private fun checkBacklog(): ScanStatus? {
    val preference = mContext.getSharedPreferences(
      "com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC",
      Context.MODE_PRIVATE
    )
    val isInitialSyncDone = preference.getBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_ISCOMPLETE",
      false)
    if (!isInitialSyncDone) {
      logStatsInfo(
        mContext, "***prepare*** checkBacklog initialSync inProgress")
      return null
    }
    try {
      // A PrepareBackLogTask runs only once, since its executor shuts down after the first run, so
      // each scan needs a fresh instance.
      if (mPrepareBackLogTask == null || mPrepareBackLogTask!!.isFinished()) {
        mPrepareBackLogTask = PrepareBackLogTask()
        mPrepareBackLogTask!!.startTask()
        return ScanStatus.PREPARING
      } else if (mPrepareBackLogTask!!.isRunning()) {
        logStatsInfo(mContext, "***prepare*** Already Running")
        return ScanStatus.PREPARING
      }
    } catch (e: Exception) {
    }
    logStatsInfo(mContext, "***prepare*** End")
    return null
  }

  /**
   * After an app upgrade, refreshes the folder backup table once and marks the database as upgraded
   * when the backlog holds files.
   */
  private fun checkDbUpgraded() {
    synchronized(lock) {
      if (appUpgraded && !dbUpgraded) {
        // Both counts are logged, but only mediaBackupCount decides the outcome. It is the backlog
        // count filtered by the current config.
        val folderBackLogFileCount = backlogFolderPathCount
        val mediaBackupCount = getBacklogCount()
        val isFolderBackupUpgraded = folderBackupCount
        // Seeds the folder table from the files table only when the table has no rows outside the
        // excluded system paths.
        if (isFolderBackupUpgraded == 0) {
          val user: JioUser? = fetchUserDetails(mContext)
          if (user != null) {
            updateFolderBackupFromFilesTable(user)
          }
        }
        LogUtils.debug(
          "autobackup",
          " @@@ service called appendMediaBackup() $folderBackLogFileCount file count$mediaBackupCount"
        )
        // With an empty backlog nothing is stored, so the check repeats on later getNext calls
        // until the backlog holds files.
        if (mediaBackupCount > 0) {
          dbUpgraded()
          AMPreferences.applyBoolean(
            mContext,
            "DB_UPGRADED", true
          )
        }
      }
    }
  }

  /**
   * Unlocks every backlog row left locked, one update per mediastore_id inside one transaction, so
   * rows claimed by an earlier run become eligible again. start and configure call it.
   */
  @Synchronized
  private fun clearLockedPacket() {
    val columns = arrayOf("mediastore_id")
    val cursor = mDbHelper.query(
      "backlog", columns, "locked = 1", null, null
    )
    if (cursor != null) {
      if (cursor.count > 0) {
        cursor.moveToFirst()
        try {
          mDbHelper.writableDatabase.beginTransactionNonExclusive()
          do {
            val contentValues = ContentValues()
            contentValues.put("locked", 0)
            mDbHelper.update(
              "backlog", contentValues, "mediastore_id=" + cursor.getInt(0), null
            )
          } while (cursor.moveToNext())
          mDbHelper.writableDatabase.setTransactionSuccessful()
        } finally {
          mDbHelper.writableDatabase.endTransaction()
        }
      }
      cursor.close()
    }
  }

  /**
   * Builds the media-type filter from the current config's source folders. It starts from the
   * always-false 1<>1 so each type can be appended with "or". Images are limited to the CAMERA
   * category when wifiOnly is set, and videos when chargingOnly is set. Example: sources Images
   * and Audio with wifiOnly true give (1<>1 or (media_type='Images' and category='CAMERA') or
   * media_type='Audio'). No config or no sources give (1<>1), which matches nothing.
   */
  private fun dataClassClause(): String {
    val selection = StringBuffer("1<>1")
    val categories = getCurrentBackupConfig()?.sourceFolders
    if (categories != null) {
      for (category in categories) {
        if (category == BackupFolderType.Images && getCurrentBackupConfig()?.wifiOnly == true) {
          selection.append(
            String.format(
              " or (%s='%s' and %s='%s')", "media_type", category.name,
              "category", "CAMERA"
            )
          )
        } else if (category == BackupFolderType.Video && getCurrentBackupConfig()?.chargingOnly == true) {
          selection.append(
            String.format(
              " or (%s='%s' and %s='%s')", "media_type", category.name,
              "category", "CAMERA"
            )
          )
        } else {
          selection.append(
            String.format(
              " or %s='%s'", "media_type", category.name
            )
          )
        }
      }
    }
    val clause = "($selection)"
    return clause
  }

  /**
   * Reads every folder row except those under system_ext, product and my_product paths. Pushes the
   * list to status listeners only when it is not empty. Sends it to the receiver with result code
   * 45678 under backup_folder_config_list, even when empty.
   */
  private fun fetchBackupFoldersList(receiver: ResultReceiver?) {
    val columns = arrayOf(
      "file_path",
      "folder_path",
      "is_backup_allowed",
      "media_type"
    )
    val selection = "file_path not like ? and file_path not like ? and file_path not like ?"
    val selectionArg = arrayOf("%/system_ext/%", "%/product/%", "%/my_product/%")
    val cursor = mDbHelper.queryFolderTable(
      columns, selection,
      selectionArg
    )
    val backupFolderList = ArrayList<BackupFolderConfig>()
    if (cursor != null) {
      try {
        if (cursor.count > 0) {
          cursor.moveToFirst()
          do {
            val filePath = cursor.getString(cursor.getColumnIndex("file_path"))
            val folderPath = cursor.getString(cursor.getColumnIndex("folder_path"))
            val isBackupAllowed = cursor.getInt(cursor.getColumnIndex("is_backup_allowed"))
            val mediaType = cursor.getString(cursor.getColumnIndex("media_type"))
            backupFolderList.add(
              BackupFolderConfig(
                filePath, folderPath,
                isBackupAllowed,
                mediaType
              )
            )
          } while (cursor.moveToNext())
        }
      } finally {
        cursor.close()
      }
    }
    if (backupStatusListeners != null && !backupFolderList.isEmpty()) {
      onBackupStatusFolderConfigUpdate(backupFolderList)
    }

    if (null != receiver) {
      val bundle = Bundle()
      bundle.putParcelableArrayList(
        "backup_folder_config_list",
        backupFolderList
      )
      receiver.send(
        45678,
        bundle
      )
    }
  }

  /**
   * Same as the overload above but limited to one media type through the first selection argument.
   * A cursor with no rows leaves the list empty and skips the listeners.
   */
  private fun fetchBackupFoldersList(receiver: ResultReceiver?, mediaType: String?) {
    val columns = arrayOf(
      "file_path",
      "folder_path",
      "is_backup_allowed",
      "media_type"
    )
    val selection = "media_type= ? and file_path not like ? and file_path not like ? and file_path not like ?"
    val selectionArg = arrayOf(mediaType, "%/system_ext/%", "%/product/%", "%/my_product/%")
    val cursor = mDbHelper.queryFolderTable(
      columns, selection,
      selectionArg
    )
    val backupFolderList = ArrayList<BackupFolderConfig>()
    if (cursor != null && cursor.count > 0) {
      cursor.moveToFirst()
      while (true) {
        val filePath = cursor.getString(cursor.getColumnIndex("file_path"))
        val folderPath =
          cursor.getString(cursor.getColumnIndex("folder_path"))
        val isBackupAllowed =
          cursor.getInt(cursor.getColumnIndex("is_backup_allowed"))
        val folderMediaType = cursor.getString(cursor.getColumnIndex("media_type"))
        backupFolderList.add(
          BackupFolderConfig(
            filePath, folderPath,
            isBackupAllowed,
            folderMediaType
          )
        )
        if (!cursor.moveToNext()) {
          break
        }
      }
    }
    cursor?.close()
    if (backupStatusListeners != null && !backupFolderList.isEmpty()) {
      onBackupStatusFolderConfigUpdate(backupFolderList)
    }

    if (null != receiver) {
      val bundle = Bundle()
      bundle.putParcelableArrayList(
        "backup_folder_config_list",
        backupFolderList
      )
      receiver.send(
        45678,
        bundle
      )
    }
  }

  /**
   * Counts backlog rows that match the config's media filter, have upload_flag 1, and have
   * retrycount at most the remote limit plus EXTRA_RETRY_COUNT. With a positive cutoffTime, only
   * rows modified after it count. Example: a remote limit of 3 admits retry counts 0 through 5. A
   * missing cache or remote config leaves the limit at 0, which admits counts up to 2.
   */
  private fun getBacklogCountForConfig(config: BackupConfig?): Int {
    var count = 0
    val columns = arrayOf("_id")
    val clause = dataClassClause(config)
    var retryCount: Long = 0
    val fileCache = JioFileCache.getOrCreateInstance()
    if (fileCache != null) {
      val remoteConfig: RemoteConfigSource? = fileCache.remoteConfig
      if (remoteConfig != null) {
        retryCount = remoteConfig.getLong("android_upload_retry_count")
      }
    }
    val selection =
      clause + " and upload_flag = 1 and retrycount <= " + (retryCount + EXTRA_RETRY_COUNT)
    var dateClause: String? = null
    if (config != null && config.cutoffTime > 0) {
      dateClause = "date_modified>" + config.cutoffTime
    }
    var cursor: Cursor? = null
    try {
      cursor = mDbHelper.query(
        "backlog", columns, selection,
        null, "_id", dateClause, "file_size asc", null
      )
      if (cursor != null) {
        count = cursor.count
      }
    } finally {
      cursor?.close()
    }
    return count
  }

  /**
   * Same count as getBacklogCountForConfig, with the user id passed to DbHelper as an extra query
   * argument.
   */
  private fun getBacklogCountForConfigForNotify(config: BackupConfig?, UserId: String): Int {
    var count = 0
    val columns = arrayOf("_id")
    val clause = dataClassClause(config)
    var retryCount: Long = 0
    val fileCache = JioFileCache.getOrCreateInstance()
    if (fileCache != null) {
      val remoteConfig: RemoteConfigSource? = fileCache.remoteConfig
      if (remoteConfig != null) {
        retryCount = remoteConfig.getLong("android_upload_retry_count")
      }
    }
    val selection =
      clause + " and upload_flag = 1 and retrycount <= " + (retryCount + EXTRA_RETRY_COUNT)
    var dateClause: String? = null
    if (config != null && config.cutoffTime > 0) {
      dateClause = "date_modified>" + config.cutoffTime
    }
    var cursor: Cursor? = null
    try {
      cursor = mDbHelper.query(
        "backlog", columns, selection,
        null, "_id", dateClause, "file_size asc", null, UserId
      )
      if (cursor != null) {
        count = cursor.count
      }
    } finally {
      cursor?.close()
    }
    return count
  }

  /**
   * Status map owned by the DbController and passed to each media helper's prepare.
   */
  private val filesMap: ConcurrentHashMap<String, Boolean>
    get() = mDBController.statusMap

  /**
   * Returns whichever trigger a HashSet copy of interrupts yields first, or null when there is
   * none. A HashSet keeps no insertion order, so with several triggers this need not be the most
   * recently added.
   */
  private val latestBackupInterrupt: UploadTrigger?
    get() {
      val interrupts = HashSet(interrupts)
      return if (interrupts.isNotEmpty() && interrupts.iterator().hasNext())
        interrupts.iterator()
          .next()
      else
        null
    }

  /**
   * Groups eligible backlog rows by media_type, using the same filters as the backlog count. Maps
   * each type to its row count in cursor order, for example Images to 12 and Video to 3; types
   * with no rows are absent.
   */
  private fun getMimeTypeCount(config: BackupConfig?, userId: String): Map<String, Int> {
    val mime_type_count: MutableMap<String, Int> = LinkedHashMap()
    val columns = arrayOf("media_type", "COUNT(media_type) AS count")
    val clause = dataClassClause(config)
    var retryCount: Long = 0
    val fileCache = JioFileCache.getOrCreateInstance()
    if (fileCache != null) {
      val remoteConfig: RemoteConfigSource? = fileCache.remoteConfig
      if (remoteConfig != null) {
        retryCount = remoteConfig.getLong("android_upload_retry_count")
      }
    }
    val selection =
      clause + " and upload_flag = 1 and retrycount <= " + (retryCount + EXTRA_RETRY_COUNT)
    var dateClause: String? = null
    if (config != null && config.cutoffTime > 0) {
      dateClause = "date_modified>" + config.cutoffTime
    }
    val cursor = mDbHelper.query(
      "backlog", columns, selection,
      null, "media_type", dateClause, "file_size asc", null, userId
    )
    try {
      if (cursor.moveToFirst()) {
        do {
          val mediaType: String = cursor.getString(
            cursor
              .getColumnIndex("media_type")
          )
          val count: Int = cursor.getInt(
            cursor
              .getColumnIndex("count")
          )
          mime_type_count[mediaType] = count
        } while (cursor.moveToNext())
      }
    } finally {
      cursor?.close()
    }
    return mime_type_count
  }

  /*
  *Method to get AutoBackup ON/OFF val from setting model
  * */
  private fun isAutoBackupOn(): Boolean {
    val sharedSettingModel = SharedSettingManager.getInstance()?.getCurrentAppSettings(mContext)
    val settingsMap = SettingHelper.getInstance()?.getCurrentSetting(sharedSettingModel)
    // Reads fresh settings on each call; a missing key or a non-Boolean value counts as off.
    if (null != settingsMap && settingsMap.containsKey(SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS)) {
      val isOn = settingsMap[SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS] as? Boolean
      if (isOn == true) {
        return true
      }
    }
    return false
  }

  /**
   * True while any pause trigger is held, whatever its kind.
   */
  private val isPaused: Boolean
    get() {
      val interrupts = interrupts
      return !interrupts.isEmpty()
    }

  /**
   * Calls each listener while holding the manager's monitor, so a slow listener also holds up the
   * synchronized methods of this manager.
   */
  private fun onBackupStatusFolderConfigUpdate(backupFolderConfig: ArrayList<BackupFolderConfig>) {
    synchronized(this) {
      val count = backupStatusListeners?.size ?: 0
      for (i in 0 until count) {
        val listener = backupStatusListeners?.get(i)
        listener?.onFolderConfigUpdate(backupFolderConfig)
      }
    }
  }

  /**
   * Runs each helper's prepare in the order images, video, audio, documents, only when the config
   * has source folders and storage permission is granted. Each helper gets the cancel check, the
   * listeners, the status and the DbController's status map. The config is re-read per type, so a
   * type is skipped if the config became null in the meantime.
   */
  private fun prepareBacklog(
    cancelCheck:MediaBackupHelper.CancelCheck, listener: ArrayList<BackupStatusListener?>?,
    status: BackupStatus?
  ) {
    val backupConfig = getCurrentBackupConfig()
    if (backupConfig?.sourceFolders != null &&
      isStoragePermissionAllowed(mContext)
    ) {
      val fileTypes = arrayOf(
        BackupFolderType.Images,
        BackupFolderType.Video,
        BackupFolderType.Audio,
        BackupFolderType.Document
      )
      for (category in fileTypes) {
        when (category) {
          BackupFolderType.Images -> {
            logStatsInfo(
              mContext,
              "***prepare*** preparing for $category"
            )
            getCurrentBackupConfig()?.let {
              ImageBackupHelper.getOrCreate(
                mDbHelper,
                it
              )?.prepare(
                cancelCheck, listener, status,
                filesMap
              )
            }
          }
          BackupFolderType.Video -> {
            logStatsInfo(
              mContext,
              "***prepare*** preparing for $category"
            )
            getCurrentBackupConfig()?.let {
              VideoBackupHelper.getInstance(
                mDbHelper,
                it
              )?.prepare(
                cancelCheck,listener, status,
                filesMap
              )
            }
          }
          BackupFolderType.Audio -> {
            logStatsInfo(
              mContext,
              "***prepare*** preparing for $category"
            )
            getCurrentBackupConfig()?.let {
              AudioBackupHelper.getOrCreate(
                mDbHelper,
                it
              )?.prepare(
                cancelCheck,listener, status,
                filesMap
              )
            }
          }
          BackupFolderType.Document -> {
            logStatsInfo(
              mContext,
              "***prepare*** preparing for $category"
            )
            getCurrentBackupConfig()?.let {
              DocumentBackupHelper.getInstance(
                mDbHelper,
                it
              )?.prepare(
                cancelCheck,listener, status,
                filesMap
              )
            }
          }
          else -> {
          }
        }
      }
      // After the first full scan only: logs FOLDER_SCANNING_COMPLETE and stores a flag so this
      // block never runs again. For a user whose IS_NEW_USER preference is Y, it also schedules
      // the 24-hour work.
      verifyBackupFolderList(mContext, "prepareBacklog")
      if (!AMPreferences.getBoolean(mContext, "first_folder_scan_complete")) {
        val eventParams = HashMap<String, String>()
        JioAnalyticsManager.getInstance(mContext).logEvent("FOLDER_SCANNING_COMPLETE",
          eventParams)

        AMPreferences.applyBoolean(
          mContext, "first_folder_scan_complete",
          true
        )
        val isNewUser: String? =
          AMPreferences.getStringOrDefault(mContext, "IS_NEW_USER", "N")
        if (isNewUser.equals("Y", ignoreCase = true)) {
          LogUtils.debug(
            TAG,
            "@@@ JioBackupManager set alarm"
          )
          JioWorkManagerUtil.schedule24HoursSchedulerSerivce(mContext)
        }
      }
    }
  }

  /**
   * Applies each media switch to the folder and backlog tables. Photos and videos also pass their
   * camera-only key; audio and documents use the overload without one.
   */
  private fun processBackupSettings(mSettingModel: CopyOnWriteArrayList<SettingModel>?) {
    val settingsMap = SettingHelper.getInstance()?.getCurrentSetting(mSettingModel)
    processMediatypeSettings(BackupFolderType.Audio.name, SettingKey.BACKUP_AUDIO, settingsMap)
    processMediatypeSettings(BackupFolderType.Document.name, SettingKey.BACKUP_DOCUMENT, settingsMap)
    processMediatypeSettings(
      BackupFolderType.Images.name, SettingKey.BACKUP_PHOTOS,
      SettingKey.BACKUP_CAMERA_ONLY, settingsMap
    )
    processMediatypeSettings(
      BackupFolderType.Video.name,
      SettingKey.BACKUP_VIDEO, SettingKey.BACKUP_CAMERA_VIDEO_ONLY, settingsMap
    )
  }

  /**
   * Does nothing unless the media switch key is present. Without camera-only, every folder and
   * backlog row of the type gets the switch value. With camera-only, rows under /DCIM/Camera get
   * the switch value and all other rows of the type get 0, in the same transaction. Example:
   * photos on and camera-only on leave only camera-folder images allowed. backlog matches on
   * folder_path while folder_backup matches on file_path.
   */
  private fun processMediatypeSettings(
    mediaType: String, settingKeyBackUp: SettingKey,
    settingKeyCameraOnly: SettingKey, settingsMap: ConcurrentHashMap<SettingKey, Any>?
  ) {
    val values = ContentValues()
    val flagValues = ContentValues()
    val selArg = arrayOf(mediaType)
    var selection: String = "media_type = ? "
    var selectionFolder: String = "media_type = ? "
    if (null != settingsMap) {
      if (settingsMap.containsKey(settingKeyBackUp)) {
        var isCameraOnly = false
        if (settingsMap.containsKey(settingKeyCameraOnly)) {
          isCameraOnly = settingsMap[settingKeyCameraOnly] as? Boolean == true
          if (isCameraOnly) {
            selection = "media_type = ? " + " and folder_path like '%/DCIM/Camera%'"
            selectionFolder = "media_type = ? " + " and file_path like '%/DCIM/Camera%'"
          }
        }
        // A value that is not a Boolean becomes null through the safe cast and is stored as null.
        values.put("is_backup_allowed", settingsMap[settingKeyBackUp] as? Boolean)
        flagValues.put("upload_flag", settingsMap[settingKeyBackUp] as? Boolean)
        try {
          mDbHelper.writableDatabase.beginTransactionNonExclusive()
          mDbHelper.updateFolderTable("folder_backup", values, selectionFolder, selArg)
          mDbHelper.update("backlog", flagValues, selection, selArg)
          if (isCameraOnly) {
            selection = "media_type = ? " + " and folder_path not like '%/DCIM/Camera%'"
            selectionFolder = "media_type = ? " + " and file_path not like '%/DCIM/Camera%'"
            values.put("is_backup_allowed", 0)
            flagValues.put("upload_flag", 0)
            mDbHelper.updateFolderTable("folder_backup", values, selectionFolder, selArg)
            mDbHelper.update("backlog", flagValues, selection, selArg)
          }
          mDbHelper.writableDatabase.setTransactionSuccessful()
        } finally {
          mDbHelper.writableDatabase.endTransaction()
        }
      }
    }
  }

  private fun updateBackupStatusListeners(status: BackupStatus?) {
    synchronized(this) {
      val count = backupStatusListeners?.size ?: 0
      for (i in 0 until count) {
        val listener = backupStatusListeners?.get(i)
        listener?.onUpdate(status)
      }
    }
  }

  /* fill the folder backup table from the user's files already known in the files table */
  private fun updateFolderBackupFromFilesTable(user: JioUser) {
    var sortedItems: ArrayList<JioFile>? = ArrayList()
    val items = mDBController.queryFiles(
      user.userId, FileFilterType.MIME_TYPE_ALL, SortOrder.SORT_BY_DATE_CREATED,
      false, -1
    ) // get user owned items
    // Reads all of the user's files sorted by creation date and writes the qualifying ones to the
    // folder table in one transaction. A null cursor or zero rows leaves the table untouched.
    if (items != null) {
      val itemCount = items.count
      if (itemCount > 0) {
        LogUtils.debug(
          TAG,
          "@@@ folder_config update from files table started ${items.count}"
        )
        sortedItems =
          mDBController.cursorToFiles(items) // get each JioFile object from cursor object
      }
      items.close()
      if (sortedItems != null && sortedItems.size > 0) {
        val dbHelper = mDbHelper.writableDatabase
        try {
          dbHelper.beginTransaction()
          for (file: JioFile in sortedItems) {
            // The path is built as fileName, "/", filePath. Rows are skipped when that path is
            // missing or a folder, contains "/sent/", or the name has no dot; only the rest with a
            // known file type reach the folder table.
            val fileFullPath = file.fileName + "/" + file.filePath
            val fileIO = File(fileFullPath)
            val hasExt: Boolean = getCharacterCount(file.fileName ?: "", ".") > 0
            if (!fileIO.exists()) {
              // do nothing
            } else if (fileIO.isDirectory || file.isFolder()) {
              // do nothing
            } else if (fileFullPath.lowercase(Locale.getDefault()).contains(
                "/sent/"
              ) || !hasExt
            ) {
              // do nothing
            } else {
              val mimeType = file.mimeType
              val mimeSubType = file.mimeSubType
              val fileType = Util.getFileType(mimeType, mimeSubType ?: "")
              if (!TextUtils.isEmpty(fileType)) {
                LogUtils.debug(
                  TAG,
                  "@@@ file name" + file.fileName + "/" + file.filePath
                )
                // Files under any of the three camera path constants are tagged CAMERA and the
                // rest NON_CAMERA. The type comes from MIME type and subtype, and an empty type
                // skips the file.
                updateFolderBackupTable(
                  fileFullPath,
                  fileType,
                  if (fileFullPath.contains(ImageBackupHelper.DCIM_CAMERA_PATH) || fileFullPath.contains(
                      ImageBackupHelper.CAMERA_100ANDRO_PATH
                    ) || fileFullPath.contains(
                      ImageBackupHelper.CAMERA_100MEDIA_PATH
                    )
                  ) "CAMERA" else "NON_CAMERA",
                  settingsMap,
                  mDbHelper,
                  0L,
                  null
                )
              }
            }
          }
          dbHelper.setTransactionSuccessful()
        } finally {
          dbHelper.endTransaction()
        }
        LogUtils.debug(
          TAG,
          "@@@ folder_config update from files table finished"
        )
      }
    }
  }

  /**
   * Sends one status out to several places. Listeners get it first. Then completedCount is derived
   * (paused gives 1, otherwise running gives 2, else 0) before the status goes to
   * BackupStatusHolder, whose errors are swallowed. Finally it runs the one-time fixed-list task
   * and pushes the status to shared settings. A null status still reaches the listeners and shared
   * settings.
   */
  private fun updateStatusListener(status: BackupStatus?) {
    updateBackupStatusListeners(status)
    if (status != null) {
      status.completedCount =
        if (!status.paused) (if (status.running) 2 else 0) else 1
      try {
        BackupStatusHolder.backupStatusState.onNext(status)
      } catch (e: Exception) {
      }
    }
    updateSharedSettingsWithFixedFileList()
    SharedSettingManager.getInstance()?.updateBackupStatusForAll(mContext, status, false)
  }

  /**
   * Unlocks the packet's row so a later getNext can hand it out again; progress and retry count
   * stay unchanged.
   */
  @Synchronized
  override fun cancelPacket(packetId: Long) {
    try {
      mDbHelper.writableDatabase.beginTransactionNonExclusive()
      val flag = ContentValues(1)
      flag.put("locked", 0)
      mDbHelper.update("backlog", packetId, flag)
      mDbHelper.writableDatabase.setTransactionSuccessful()
    } finally {
      mDbHelper.writableDatabase.endTransaction()
    }
  }

  /**
   * Only pauses when the network is lost. Clearing that pause is left to getNext, which resumes
   * the NETWORK trigger once the network check passes.
   */
  override fun checkAutoBackUpAllowStatus() {
    if (!NetworkUtils3.isNetworkAvailable(mContext)) {
      pause(UploadTrigger.NETWORK)
    }
  }

  /**
   * Cancels the running scan, drops all pause triggers and empties both listener lists. A
   * cancelled scan stops at its next check and skips its final status post.
   */
  override fun cleanUp() {
    if (null != mPrepareBackLogTask) {
      mPrepareBackLogTask!!.cancel()
    }
    interrupts.clear()
    mPrepareBackLogTask = null
    if (null != mSdkEventListener) {
      mSdkEventListener!!.clear()
    }
    backupStatusListeners?.clear()
  }

  /**
   * Zeroes the uploaded bytes and clears the server transaction id, so the next attempt uploads
   * the file again from the start.
   */
  override fun clearPacket(packet: AutoUploadPacket?) {
    try {
      mDbHelper.writableDatabase.beginTransactionNonExclusive()
      val flag = ContentValues(1)
      flag.put("upload_completed_bytes", 0)
      flag.put("server_transaction_id", "")
      mDbHelper.update("backlog", packet?.getPacketId(), flag)
      mDbHelper.writableDatabase.setTransactionSuccessful()
    } finally {
      mDbHelper.writableDatabase.endTransaction()
    }
  }

  /**
   * Acts only while backup is active and a config exists. It copies source folders, wifiOnly,
   * chargingOnly and cutoffTime into the current config object, then starts a backlog scan and
   * unlocks locked rows. Otherwise the call changes nothing.
   */
  override fun configure(config: BackupConfig?) {
    if (backupStatus && (getCurrentBackupConfig()) != null && (config != null)) {
      getCurrentBackupConfig()?.sourceFolders = config.sourceFolders
      getCurrentBackupConfig()?.wifiOnly = config.wifiOnly
      getCurrentBackupConfig()?.chargingOnly = config.chargingOnly
      getCurrentBackupConfig()?.cutoffTime = config.cutoffTime
      checkBacklog()
      clearLockedPacket()
    }
  }

  /**
   * Deletes the matching folder row and sets upload_flag on that folder's backlog rows of the same
   * media type to backupAllowed, or 0 when it is null. The receiver gets code 45678 with no data.
   */
  override fun deleteFoldersPath(
    backupFolderConfig: BackupFolderConfig?,
    receiver: ResultReceiver?
  ) {
    try {
      mDbHelper.writableDatabase.beginTransactionNonExclusive()
      val values = ContentValues()
      values.put(
        "is_backup_allowed",
        backupFolderConfig?.backupAllowed
      )

      val selArg =
        arrayOf(backupFolderConfig?.filePath, backupFolderConfig?.folderPath, backupFolderConfig?.mediaType)
      val selection = "file_path = ? AND folder_path = ? AND media_type = ? "

      logStatsInfo(mContext, "***prepare*** Delete folder : "+backupFolderConfig?.folderPath+" from backlog")
      val selectionInt = mDbHelper.deleteFolderFromTable("folder_backup", selection, selArg)
      updateBacklogTable(backupFolderConfig?.filePath,backupFolderConfig?.mediaType, backupFolderConfig?.backupAllowed?:0)
      LogUtils.info("updateBackupFolderConfig", "" + selectionInt)
      receiver?.send(45678, null)

      mDbHelper.writableDatabase.setTransactionSuccessful()
    } finally {
      mDbHelper.writableDatabase.endTransaction()
    }
  }

  /**
   * Matches backlog rows whose folder_path equals the folder table's file_path value and whose
   * media type matches, and sets their upload_flag in its own transaction.
   */
  private fun updateBacklogTable(filePath: String?, mediaType : String?, backupFlag: Int) {
    val flag = ContentValues()
    flag.put("upload_flag", backupFlag)
    var database: SQLiteDatabase? = null
    try {
      database = mDbHelper.writableDatabase
      database.beginTransaction()
      logStatsInfo(mContext, "***prepare*** Set backup status : " + backupFlag + " for " + filePath + " and mediaType " + mediaType)
      val selection = "media_type = ? and folder_path = ? "
      val selArgs = arrayOf(mediaType,filePath)
      mDbHelper.update("backlog", flag, selection, selArgs)
      database.setTransactionSuccessful()
    } finally {
      database?.endTransaction()
    }
  }

  /**
   * Deletes the uploaded row, records the last backup time and broadcasts a fresh status, all
   * while the transaction is still open.
   */
  @Synchronized
  override fun finishPacket(packetId: Long) {
    try {
      mDbHelper.writableDatabase.beginTransactionNonExclusive()
      logStatsInfo(mContext, "***prepare*** finishPacket Delete file from backlog")
      val count = mDbHelper.delete("backlog", packetId)
      mDbHelper.writableDatabase.setTransactionSuccessful()
      LogUtils.debug("JioUploadManager", "finishPacket $count")
      setLastBackupTime(mContext)
      updateStatusListener(getStatus(false))
    } finally {
      mDbHelper.writableDatabase.endTransaction()
    }
  }

  /**
   * Uses the current config. When none is set, it builds one from stored settings for the
   * signed-in user's title. With no user it returns 0.
   */
  override fun getBacklogCount(): Int {
    var currentAppConfig = getCurrentBackupConfig()
    if (currentAppConfig == null) {
      val appSettings = SharedSettingManager.getInstance()?.getCurrentAppSettings(mContext)
      val settings = SettingHelper.getInstance()?.getCurrentSetting(appSettings)
      val user: JioUser = fetchUserDetails(mContext) ?: return 0
      currentAppConfig = SettingHelper.getInstance()?.getConfig(mContext, settings, user.title)
    }
    return getBacklogCountForConfig(currentAppConfig)
  }

  /**
   * Like getBacklogCount, but counts through the user-scoped query keyed by the user's title.
   */
  override fun getBacklogCountForNotify(): Int {
    var currentAppConfig = getCurrentBackupConfig()
    if (currentAppConfig == null) {
      val appSettings = SharedSettingManager.getInstance()?.getCurrentAppSettings(mContext)
      val settings = SettingHelper.getInstance()?.getCurrentSetting(appSettings)
      val user: JioUser = fetchUserDetails(mContext) ?: return 0
      currentAppConfig = SettingHelper.getInstance()?.getConfig(mContext, settings, user.title)
    }
    val user: JioUser? = fetchUserDetails(mContext)
    val UserId: String = user?.title ?: ""
    return getBacklogCountForConfigForNotify(currentAppConfig,UserId)
  }

  /**
   * Counts every backlog row that has a folder_path, ignoring media type, flags and retries; here
   * it only feeds the upgrade log message.
   */
  val backlogFolderPathCount: Int
    get() {
      var count = 0
      val columns = arrayOf("_id")
      var cursor: Cursor? = null
      try {
        cursor = mDbHelper.query(
          "backlog", columns, "folder_path IS NOT NULL",
          null, null, null, null, null
        )
        if (cursor != null) {
          count = cursor.count
        }
      } finally {
        cursor?.close()
      }
      return count
    }

  override fun getBackupFolderList(receiver: ResultReceiver?) {
    fetchBackupFoldersList(receiver)
  }

  /*
  Returns up to 50 pending backlog entries modified at or before the given time.
  * */
  override fun getBackupLogsByPage(replyTs: Long): List<BackupLogEntry> {
    val jfiles: MutableList<BackupLogEntry> = ArrayList<BackupLogEntry>()
    val columns = arrayOf(
      "_id", "date_modified",
      "media_type", "file_path",
      "retrycount", "locked"
    )

    var retryCount: Long = 0
    val fileCache = JioFileCache.getOrCreateInstance()
    if (fileCache != null) {
      val remoteConfig: RemoteConfigSource? = fileCache.remoteConfig
      if (remoteConfig != null) {
        retryCount = remoteConfig.getLong("android_upload_retry_count")
      }
    }
    // Unlike the count queries, this admits retrycount strictly below the limit plus
    // EXTRA_RETRY_COUNT. The date bound is inclusive, so passing the oldest date of one page
    // returns that entry again along with older ones.
    val whereClause: String = dataClassClause() + " and upload_flag = 1 AND date_modified <= " + replyTs +
      " AND retrycount < " + (retryCount + EXTRA_RETRY_COUNT)

    val cursor = mDbHelper.query(
      "backlog", columns, whereClause, null,
      "_id", null, "server_transaction_id desc ,date_modified desc",
      50.toString()
    )
    if (cursor != null) {
      try {
        if (cursor.moveToFirst()) {
          do {
            // Locked rows show as IN_PROGRESS and the rest as QUEUED. The name stays empty when
            // the resolved path does not exist. A read error ends the list early with the entries
            // read so far.
            val isLocked = cursor.getInt(cursor.getColumnIndex("locked"))
            val path = cursor.getString(cursor.getColumnIndex("file_path"))
            val uri = Uri.parse(path)
            val file = File(getFilePath(uri, mContext))
            var fileName = ""
            if (file.exists()) {
              fileName = file.name
            }
            val mediaType = cursor.getString(cursor.getColumnIndex("media_type"))
            val date = cursor.getInt(cursor.getColumnIndex("date_modified"))
            cursor.getInt(cursor.getColumnIndex("retrycount"))
            jfiles.add(
              BackupLogEntry(
                path,
                date,
                fileName,
                mediaType,
                MutableStateFlow(if (isLocked == 1) TaskStatus.IN_PROGRESS else TaskStatus.QUEUED)
              )
            )
          } while (cursor.moveToNext())
        }
      } catch (e: Exception) {
        e.printStackTrace()
      } finally {
        cursor.close()
      }
    }
    return jfiles
  }

  fun getBackupStatus(): Boolean {
    return backupStatus
  }

  /**
   * Lists the file paths of rows whose retrycount is past the remote limit plus EXTRA_RETRY_COUNT,
   * the rows the backlog queries stop returning.
   */
  override fun getFailedFiles(): ArrayList<FailedFiles> {
    val failedFile: ArrayList<FailedFiles> = ArrayList<FailedFiles>()
    val columns = arrayOf(
      "file_path"
    )
    val cache = JioFileCache.getOrCreateInstance()
    var maxRetryCount: Long = 0
    if (cache != null) {
      val config: RemoteConfigSource? = cache.remoteConfig
      if (config != null) {
        maxRetryCount = config.getLong("android_upload_retry_count")
      }
    }
    val selection: String = "retrycount > '" + (maxRetryCount + EXTRA_RETRY_COUNT) + "'"
    val cursor: Cursor =
      mDbHelper.query(
        "backlog", columns, selection,
        null, null, null, null, null
      )
    try {
      if (cursor.moveToFirst()) {
        do {
          val filepath: String? =
            cursor.getString(cursor.getColumnIndex("file_path"))
          failedFile.add(FailedFiles(filepath))
        } while (cursor.moveToNext())
      }
    } finally {
      cursor.close()
    }
    return failedFile
  }

  /**
   * Counts folder rows outside system_ext, product and my_product paths. Zero makes the upgrade
   * check seed the table from the files table.
   */
  val folderBackupCount: Int
    get() {
      var count = 0
      val columns = arrayOf("file_path")
      var cursor: Cursor? = null
      try {
        cursor = mDbHelper.queryFolderTable(
          columns,
          "file_path not like ? and file_path not like ? and file_path not like ?",
          arrayOf("%/system_ext/%", "%/product/%", "%/my_product/%")
        )
        if (cursor != null) {
          count = cursor.count
        }
      } finally {
        cursor?.close()
      }
      return count
    }

  /**
   * Checks run in a fixed order and any failing one returns null: network, quota, first-run (FRS),
   * initial sync, then the backup switch, active flag and pause triggers. With scan false, an
   * empty result marks the run complete; with scan true, it starts a backlog scan instead. A
   * switched-off backup falls through to the final null.
   */
  override fun getNext(scan: Boolean): List<AutoUploadPacket>? {
    val packets = ArrayList<AutoUploadPacket>()
    // Runs first so an upgraded install can seed its folder table before any rows are read.
    checkDbUpgraded()

    if (null != mContext) {
      if (!ServiceHandler.isBatterySufficient(mContext)) {
        logStatsWarning(
          mContext,
          "***Process*** AutoUploadPacket getNext BackupInterrupt due to BATTERY Low"
        )
        // Processing goes on, but the BATTERY trigger stays until resumed with that trigger, so
        // the isPaused check below returns null.
        pause(UploadTrigger.BATTERY)
      }
    }
    val sharedSettingModel = SharedSettingManager.getInstance()?.getCurrentAppSettings(mContext)
    val settingsMap = SettingHelper.getInstance()?.getCurrentSetting(sharedSettingModel)

    if (null != mContext && !NetworkUtils3.isNetworkAvailable(mContext)) {
      pause(UploadTrigger.NETWORK)
      updateStatusListener(getStatus(false))
      logStatsWarning(
        mContext,
        "***Process*** AutoUploadPacket getNext BackupInterrupt due to NETWORK"
      )
      return null
    }

    val preference = if (null != mContext)
      mContext.getSharedPreferences(
        "com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC",
        Context.MODE_PRIVATE
      )
    else null
    val isInitialSyncDone =
      preference?.getBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_ISCOMPLETE", false) ?: false
    val user: JioUser? = fetchUserDetails(mContext)

    // With quota used up and a signed-in user, the config is refreshed and a status built with
    // scan true is broadcast; that status call may start a backlog scan.
    if (isQuotaExhaust(mContext) && user != null) {
      val config: BackupConfig? = SettingHelper.getInstance()?.getConfig(
        mContext, settingsMap, user.title
      )
      currentBackupConfig = config
      updateStatusListener(getStatus(true))
      logStatsInfo(
        mContext,
        "***Process*** AutoUploadPacket getNext return null due to Storage Full"
      )
      return null
    }

    if (!JioUtils.isFRSCompleted(mContext)) {
      LogUtils.debug(
        "Upload", "BackupManager::startAutoBackup FRS not complete"
      )
      logStatsInfo(
        mContext,
        "***Process*** AutoUploadPacket getNext startAutoBackup FRS not complete return Null"
      )
      return null
    }

    if (null != mContext && !isInitialSyncDone) {
      // Until the initial sync completes, each call requests a delta sync and hands out nothing.
      JioDriveAPI.triggerDeltaSync(mContext)
      logStatsDebug(
        mContext,
        "***Process*** AutoUploadPacket getNext isInitialSyncDone not completed return Null"
      )
      return null
    }

    if (null != settingsMap && settingsMap.containsKey(SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS)) {
      val isOn = settingsMap[SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS] as? Boolean
      if (isOn == true) {
        // Reaching this point means the network check passed, so only the NETWORK trigger is
        // dropped; BATTERY or other triggers still block below.
        resume(UploadTrigger.NETWORK)
        if (!backupStatus || isPaused) {
          updateStatusListener(getStatus(false))
          logStatsDebug(
            mContext,
            (("***Process*** AutoUploadPacket getNext return null due to AutoBackup Flag "
                + "is false or BackupInterrupt not empty ") + latestBackupInterrupt)
          )
          return null
        }
        val columns = arrayOf(
          "_id",
          "file_path",
          "upload_path",
          "upload_completed_bytes",
          "server_transaction_id",
          "media_type",
          "folder_path", "retrycount"
        )
        val clause = dataClassClause()
        var retryCount: Long = 0
        val fileCache = JioFileCache.getOrCreateInstance()
        if (fileCache != null) {
          val remoteConfig: RemoteConfigSource? = fileCache.remoteConfig
          if (remoteConfig != null) {
            retryCount = remoteConfig.getLong("android_upload_retry_count")
          }
        }
        // Takes only unlocked, upload-flagged rows within the retry limit, so a row locked by an
        // earlier call is skipped until it is unlocked or deleted.
        val selection = clause + " and locked = 0  and upload_flag = 1 and retrycount <= " +
          (retryCount + EXTRA_RETRY_COUNT)
        var dateClause: String? = null
        // A number-of-days setting of "0" sets no date limit.
        if (!settingsMap.containsKey(SettingKey.NO_OF_DAYS) || !"0".equals(
            settingsMap[SettingKey.NO_OF_DAYS] as String?, ignoreCase = true
          )
        ) {
          if ((getCurrentBackupConfig()?.cutoffTime ?: 0L) > 0) {
            dateClause =
              "date_modified>" + getCurrentBackupConfig()?.cutoffTime.toString()
          }
        }
        // Sorts by descending server transaction id, which puts rows carrying an id ahead of rows
        // with an empty one. Then newest modification comes first, then fewest retries.
        val cursor = mDbHelper
          .query(
            "backlog", columns, selection,
            null, "_id", dateClause,
            "server_transaction_id desc ,date_modified desc, retrycount asc", DATA_FETCH_COUNT
          )
        if (cursor != null) {
          try {
            var lockCount = 0
            // An empty batch on a non-scan call ends the run. The active flag goes off, a
            // completion notification shows if a run had started, completion is stored and
            // initialCount resets. One delta sync follows if rows were handed out since the last
            // completion.
            if (cursor.count <= 0) {
              if (!scan) {
                if (cursor.count == 0) {
                  logStatsInfo(
                    mContext,
                    "***Process*** mAutoBackUpFlag = false when auto backup completed"
                  )
                  backupStatus = false
                  if (isBackupStarted(mContext)) {
                    LocalNotificationManager.getInstance().setBackupCompleteNotification()
                  }
                  setBackupCompleted(mContext)
                  initialCount = 0
                }
                if (null != mContext && mBackupHasRun) {
                  JioDriveAPI.triggerDeltaSync(mContext)
                  mBackupHasRun = false
                }
                updateStatusListener(getStatus(false))
              }
            } else {
              cursor.moveToFirst()
              do {
                setBackupStarted(mContext, true)
                setBackupCompleted(mContext, false)
                mBackupHasRun = true
                // Fires one delta sync when the peak backlog exceeds this batch's row count.
                // Setting -1 stops it firing again until the run ends. Example: a peak of 10 with
                // a batch of 3 triggers it; a peak of 2 with 3 rows does not.
                if (initialCount > cursor.count) {
                  JioDriveAPI.triggerDeltaSync(mContext)
                  initialCount = -1
                }
                val id = cursor.getLong(cursor.getColumnIndex("_id"))
                var filePath = cursor
                  .getString(cursor.getColumnIndex("file_path"))
                var callback: String? = cursor
                  .getString(cursor.getColumnIndex("upload_path"))
                val uploadId = cursor
                  .getString(cursor.getColumnIndex("server_transaction_id"))
                val bytesUploaded = cursor
                  .getLong(cursor.getColumnIndex("upload_completed_bytes"))
                val retryCount = cursor.getInt(cursor.getColumnIndex("retrycount"))
                val uri = Uri.parse(filePath)
                // A row stored as a plain file path is rewritten to the file's content URI in both
                // path columns, so this and later calls use the URI. A missing file, no URI or a
                // thrown error leaves the row as it was.
                if (isUriFilePath(uri)) {
                  synchronized(this@JioBackupManager) {
                    try {
                      val contentValues = ContentValues()
                      val file = File(filePath)
                      if (file.exists()) {
                        val fileContentUri = getContentUri(
                          mContext, file
                        )
                        if (null != fileContentUri) {
                          mDbHelper.writableDatabase.beginTransactionNonExclusive()
                          contentValues.put("file_path", fileContentUri.toString())
                          contentValues.put("upload_path", fileContentUri.toString())
                          mDbHelper.update(
                            "backlog",
                            id,
                            contentValues
                          )
                          mDbHelper.writableDatabase.setTransactionSuccessful()
                          mDbHelper.writableDatabase.endTransaction()
                          filePath = fileContentUri.toString()
                          callback = fileContentUri.toString()
                        }
                      }
                    } catch (e: Exception) {
                      e.printStackTrace()
                    }
                  }
                }
                LogUtils.debug("upload", ">>> file path = $filePath")
                logStatsDebug(
                  mContext,
                  "***Process*** AutoUploadPacket getNext backlogId = " + id + "; filePath=" + filePath +
                    "; uploadPath=" + callback + "; uploadId=" + uploadId + "; mBytesUploaded=" +
                    bytesUploaded + "; retryCount=" + retryCount
                )
                // lockCount is 0 only before the first row's lock; afterwards it is the updated
                // row count plus one. So the lock and the status broadcast below run only for the
                // first row of each batch.
                if (lockCount == 0) {
                  synchronized(this@JioBackupManager) {
                    try {
                      mDbHelper.writableDatabase.beginTransactionNonExclusive()
                      val flag = ContentValues(1)
                      flag.put("locked", 1)
                      lockCount = mDbHelper.update("backlog", id, flag) + 1
                      mDbHelper.writableDatabase.setTransactionSuccessful()
                    } finally {
                      mDbHelper.writableDatabase.endTransaction()
                    }
                  }
                  if (backupStatusListeners != null) {
                    val status = BackupStatus()
                    status.statusCode = getBacklogCountForConfig()
                    status.timestamp = getLastBackupTime(mContext)
                    // As in getStatus, running carries the pause state and paused carries the
                    // active flag.
                    status.running = isPaused
                    if (status.running) {
                      status.category = latestBackupInterrupt
                    }
                    status.paused = backupStatus
                    status.progress = getCurrentBackupConfig()?.mode ?: BackupConfig.defaultValue
                    logStatsDebug(
                      mContext,
                      ((("***Process*** AutoUploadPacket getNext remaining = "
                          + status.statusCode) + " lastBackupTime = " + status.timestamp)
                          + " isPaused = " + status.running) + " isRunning = " + status.paused
                    )
                    updateStatusListener(status)
                  }
                }
                // The packet carries this manager, which implements PacketHandler, together with
                // the row id, paths, transaction id, uploaded bytes and retry count read above.
                packets.add(
                  AutoUploadPacket(
                    this@JioBackupManager,
                    id, filePath, callback,
                    null, uploadId, bytesUploaded, retryCount
                  )
                )
              } while (cursor.moveToNext())
              return packets
            }
          } finally {
            cursor.close()
          }
        }

        // Reached for a null cursor or for an empty one on a scan call; with scan true it starts a
        // backlog scan.
        if (scan) {
          logStatsInfo(
            mContext,
            "***Process*** AutoUploadPacket getNext if scan true checkBacklog"
          )
          checkBacklog()
        }
        logStatsInfo(
          mContext,
          "***Process*** AutoUploadPacket getNext return null due to cursor null"
        )
        return null
      }
    }

    //auto backup is off setting
    logStatsDebug(
      mContext,
      "***Process*** AutoUploadPacket getNext : Autobackup OFF"
    )
    return null
  }

  /**
   * Reloads the upgrade flags from preferences. Starts a scan only when scan is true, backup is
   * active and a config is set, and reports that scan's trigger. Counts the backlog with the
   * current config; an exception leaves the count at 0.
   */
  override fun getStatus(scan: Boolean): BackupStatus {
    dbUpgraded = AMPreferences.getBoolean(mContext, "DB_UPGRADED")
    appUpgraded = AMPreferences.getBoolean(
      mContext,
      "ON_UPGRADE_UPDATE_DB"
    )
    var trigger: ScanStatus? = null
    if (scan && backupStatus && (getCurrentBackupConfig()) != null) {
      trigger = checkBacklog()
    }
    val status = BackupStatus()
    try {
      status.statusCode = getBacklogCountForConfig()
    } catch (ignored: Exception) {
    }
    // initialCount tracks the peak backlog. While idle with initialCount 0, it takes the current
    // count; otherwise it only rises, and a -1 set by getNext stays until the run ends. Example:
    // counts of 8 then 12 give 12, and a later 5 keeps 12.
    if (!(backupStatus
          || initialCount != 0)
    ) {
      initialCount =status.statusCode
    } else if (initialCount < status.statusCode && initialCount >= 0) {
      initialCount = status.statusCode
    }
    status.timestamp = getLastBackupTime(mContext)
    status.running = isPaused
    if (status.running) {
      status.category = latestBackupInterrupt
    }
    // With auto backup switched off, both paused and running are reported false whatever the
    // triggers. When it is on, paused holds the active flag, which updateStatusListener reads for
    // completedCount.
    if(!isAutoBackupOn()){
      status.paused = false
      status.running = false
    }else {
      status.paused = backupStatus
    }
    status.progress = getCurrentBackupConfig()?.mode ?: BackupConfig.defaultValue
    status.trigger = trigger
    return status
  }

  override val userId: String?
    get() = (getCurrentBackupConfig()?.accountName?:"")

  /**
   * Stores the packet's retry count plus one. When the new count is past the remote limit but
   * within EXTRA_RETRY_COUNT of it, uploaded bytes and transaction id are cleared too, so those
   * last attempts start from scratch. Example: with a limit of 3 they are cleared at counts 4 and
   * 5. At 6 the row leaves the backlog queries and shows among the failed files.
   */
  @Synchronized
  override fun increaseRetryCount(packet: AutoUploadPacket?) {
    if (null != packet) {
      try {
        var retryCountMaxCount: Long = 0
        val fileCache = JioFileCache.getOrCreateInstance()
        if (fileCache != null) {
          val remoteConfig: RemoteConfigSource? = fileCache.remoteConfig
          if (remoteConfig != null) {
            retryCountMaxCount = remoteConfig.getLong("android_upload_retry_count")
          }
        }
        val retryCount = packet.retryCount + 1
        mDbHelper.writableDatabase.beginTransactionNonExclusive()
        val flag = ContentValues(1)
        flag.put("retrycount", retryCount)
        if (retryCount > retryCountMaxCount && retryCount.toLong() <= retryCountMaxCount + EXTRA_RETRY_COUNT) {
          flag.put("upload_completed_bytes", 0)
          flag.put("server_transaction_id", "")
        }
        logStatsInfo(mContext, "***prepare*** increaseRetryCount set retrycount $retryCount in backlog")
        mDbHelper.update("backlog", packet.getPacketId(), flag)
        mDbHelper.writableDatabase.setTransactionSuccessful()
      } finally {
        mDbHelper.writableDatabase.endTransaction()
      }
    }
  }

  /**
   * Falls back to a config built from stored settings when none is current. Unlike
   * getBacklogCount, it carries on when no user is found.
   */
  override fun mimeTypeCount(): Map<String, Int> {
    var currentAppConfig = getCurrentBackupConfig()
    if (currentAppConfig == null) {
      val appSettings = SharedSettingManager.getInstance()?.getCurrentAppSettings(mContext)
      val settings = SettingHelper.getInstance()?.getCurrentSetting(appSettings)
      val configUser: JioUser? = fetchUserDetails(mContext)
      currentAppConfig = SettingHelper.getInstance()?.getConfig(mContext, settings, configUser?.title)
    }
    val user: JioUser? = fetchUserDetails(mContext)
    val UserId: String = user?.title ?: ""
    return getMimeTypeCount(currentAppConfig,UserId)
  }

  /**
   * Adds the trigger and publishes a fresh status straight to BackupStatusHolder, bypassing the
   * listeners.
   */
  override fun pause(h: UploadTrigger?) {
    interrupts.add(h)
    BackupStatusHolder.backupStatusState.onNext(getStatus(false))
  }

  /**
   * Zeroes the row's retry count, which also brings a row past the limit back into the backlog
   * queries.
   */
  @Synchronized
  override fun resetRetryCount(fileId: Long) {
    try {
      mDbHelper.writableDatabase.beginTransactionNonExclusive()
      val flag = ContentValues(1)
      flag.put("retrycount", 0)
      logStatsInfo(mContext, "***prepare*** resetRetryCount set retrycount 0 in backlog")
      mDbHelper.update("backlog", fileId, flag)
      mDbHelper.writableDatabase.setTransactionSuccessful()
    } finally {
      mDbHelper.writableDatabase.endTransaction()
    }
  }

  /**
   * Removes only the given trigger and publishes nothing; any other trigger keeps the manager
   * paused.
   */
  override fun resume(h: UploadTrigger?) {
    interrupts.remove(h)
  }

  /**
   * Unlocks the row without touching retry count or progress, so the next getNext may return it
   * again.
   */
  @Synchronized
  override fun retryPacket(packetId: Long) {
    try {
      mDbHelper.writableDatabase.beginTransactionNonExclusive()
      val flag = ContentValues(1)
      flag.put("locked", 0)
      logStatsInfo(mContext, "***prepare*** retryPacket set locked 0 in backlog")
      mDbHelper.update("backlog", packetId, flag)
      mDbHelper.writableDatabase.setTransactionSuccessful()
    } finally {
      mDbHelper.writableDatabase.endTransaction()
    }
  }

  /**
   * Stores the packet's paths, transaction id and bytes sent, so a later getNext hands them back
   * and the upload can resume from there.
   */
  override fun savePacket(packet: AutoUploadPacket?) {
    if (null != packet) {
      try {
        mDbHelper.writableDatabase.beginTransactionNonExclusive()
        val flag = ContentValues(1)
        flag.put("file_path", packet.filePath)
        flag.put("upload_path", packet.displayPath)
        flag.put("server_transaction_id", packet.uploadId)
        flag.put("upload_completed_bytes", packet.bytesCurrent)
        mDbHelper.update("backlog", packet.getPacketId(), flag)
        mDbHelper.writableDatabase.setTransactionSuccessful()
      } finally {
        mDbHelper.writableDatabase.endTransaction()
      }
    }
  }

  override fun setBackupEventListener(listener: BackupStatusListener?) {
    addBackupStatusListener(listener)
  }

  /**
   * Sets the config and the active flag and unlocks rows left locked. It does not start a backlog
   * scan itself.
   */
  override fun start(config: BackupConfig?, listener: BackupStatusListener?) {
    currentBackupConfig = config
    addBackupStatusListener(listener)
    backupStatus = true
    clearLockedPacket()
  }

  /**
   * Clears the active flag, unlocks all locked rows the same way clearLockedPacket does, and
   * clears the started preference. Pause triggers and the current config stay as they are.
   */
  override fun stop() {
    backupStatus = false
    logStatsInfo(
      mContext,
      "***Process*** mAutoBackUpFlag set False from BackupManager"
    )
    val columns = arrayOf("mediastore_id")
    val cursor = mDbHelper.query(
      "backlog", columns, "locked = 1", null, null
    )
    if (cursor != null) {
      if (cursor.count > 0) {
        cursor.moveToFirst()
        try {
          mDbHelper.writableDatabase.beginTransactionNonExclusive()
          do {
            val contentValues = ContentValues()
            contentValues.put("locked", 0)
            mDbHelper.update(
              "backlog", contentValues, "mediastore_id=" + cursor.getInt(0), null
            )
          } while (cursor.moveToNext())
          mDbHelper.writableDatabase.setTransactionSuccessful()
        } finally {
          mDbHelper.writableDatabase.endTransaction()
        }
      }
      cursor.close()
    }
    setBackupStarted(mContext, false)
  }

  /**
   * Sets is_backup_allowed on the matching folder row. Applies the same value as upload_flag to
   * that folder's backlog rows of the same media type, using 0 when the value is null. The
   * receiver gets code 45678 with no data.
   */
  override fun updateBackupFolderConfig(
    backupFolderConfig: BackupFolderConfig?,
    receiver: ResultReceiver?
  ) {
    try {
      val writableDb = mDbHelper.writableDatabase
      if (null != writableDb) {
        writableDb.beginTransactionNonExclusive()
      }
      val values = ContentValues()
      values.put(
        "is_backup_allowed",
        backupFolderConfig?.backupAllowed
      )
      val selArg = arrayOf(backupFolderConfig?.filePath, backupFolderConfig?.folderPath, backupFolderConfig?.mediaType)
      val selection = "file_path = ? AND folder_path = ? AND media_type = ? "

      val selectionInt = mDbHelper.updateFolderTable("folder_backup", values, selection, selArg)
      updateBacklogTable(backupFolderConfig?.filePath,backupFolderConfig?.mediaType, backupFolderConfig?.backupAllowed?:0)
      LogUtils.info("updateBackupFolderConfig", "" + selectionInt)
      receiver?.send(45678, null)

      mDbHelper.writableDatabase.setTransactionSuccessful()
    } finally {
      mDbHelper.writableDatabase.endTransaction()
    }
  }

  /**
   * Updates each folder without a receiver, then notifies the receiver once at the end, even when
   * the list is null.
   */
  override fun updateMultipleBackupFolderConfig(
    backupFolderConfig: ArrayList<BackupFolderConfig>?,
    receiver: ResultReceiver?
  ) {
    if (null != backupFolderConfig) {
      for (backupFolderConfigitem in backupFolderConfig) {
        updateBackupFolderConfig(backupFolderConfigitem, null)
      }
    }
    receiver?.send(45678, null)
  }

  /**
   * Runs FixedListTask on the first call only. The task is kept even if performTask throws, so it
   * is not run again.
   */
  fun updateSharedSettingsWithFixedFileList() {
    if (fixedListTask == null) {
      fixedListTask = FixedListTask()
      try {
        fixedListTask!!.performTask(mContext, mDBController, null)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  override fun getBackupFolderList(receiver: ResultReceiver?, mediaType: String?) {
    fetchBackupFoldersList(receiver,mediaType)
  }

  /**
   * Counts eligible rows against the current config, reading cutoffTime from it. getStatus and
   * getNext report this count as statusCode.
   */
  private fun getBacklogCountForConfig(): Int {
    var count = 0
    val columns = arrayOf("_id")
    val clause = dataClassClause()
    var retryCount: Long = 0
    val fileCache = JioFileCache.getOrCreateInstance()
    if (fileCache != null) {
      val remoteConfig: RemoteConfigSource? = fileCache.remoteConfig
      if (remoteConfig != null) {
        retryCount = remoteConfig.getLong("android_upload_retry_count")
      }
    }
    val selection =
      clause + " and upload_flag = 1 and retrycount <= " + (retryCount + EXTRA_RETRY_COUNT)
    var dateClause: String? = null
    val cutOffTime: Long = getCurrentBackupConfig()?.cutoffTime ?: 0L
    if (cutOffTime > 0) {
      dateClause = "date_modified>" + getCurrentBackupConfig()?.cutoffTime
    }
    val cursor = mDbHelper.query(
      "backlog", columns, selection,
      null, "_id", dateClause, "file_size asc", null
    )
    if (cursor != null) {
      try {
        count = cursor.count
      } catch (e: Exception) {
        e.printStackTrace()
      }
      cursor.close()
    }
    return count
  }

  /**
   * Used where no camera-only key applies. If the switch key is present, it sets is_backup_allowed
   * and upload_flag for all rows of the type to the switch value in one exclusive transaction.
   */
  private fun processMediatypeSettings(
    mediaType: String,
    settingKeyBackUp: SettingKey,
    settingsMap: ConcurrentHashMap<SettingKey, Any>?
  ) {
    val values = ContentValues()
    val flagValues = ContentValues()
    val selArg = arrayOf(mediaType)
    if (null != settingsMap) {
      if (settingsMap.containsKey(settingKeyBackUp)) {
        values.put("is_backup_allowed", settingsMap[settingKeyBackUp] as? Boolean)
        flagValues.put("upload_flag", settingsMap[settingKeyBackUp] as? Boolean)
        var database: SQLiteDatabase? = null
        try {
          database = mDbHelper.writableDatabase
          database.beginTransaction()
          mDbHelper.updateFolderTable("folder_backup", values, "media_type = ? ", selArg)
          mDbHelper.update("backlog", flagValues, "media_type = ? ", selArg)
          database.setTransactionSuccessful()
        } finally {
          database?.endTransaction()
        }
      }
    }
  }

  /**
   * The first listener set is kept and later calls are ignored, until a scan hands it its final status.
   */
  override fun setPrepareBackupListener(mPrepareBackupListener: BackupStatusListener?) {
    if (null == this.mPrepareBackupListener) {
      this.mPrepareBackupListener = mPrepareBackupListener
    }
  }

  /**
   * Reloads both upgrade flags. When an app upgrade is pending and the database is not yet marked
   * upgraded, it installs the given config as current and runs the upgrade check. Otherwise the
   * config is not applied.
   */
  override fun checkDbUpgraded(backupConfig: BackupConfig?) {
    dbUpgraded = AMPreferences.getBoolean(mContext, "DB_UPGRADED")
    appUpgraded = AMPreferences.getBoolean(
      mContext,
      "ON_UPGRADE_UPDATE_DB"
    )
    if (appUpgraded && !dbUpgraded && backupConfig != null) {
      currentBackupConfig = backupConfig
      checkDbUpgraded()
    }
  }

  /**
   * Same filter as the no-argument dataClassClause, built from the given config instead of the
   * current one.
   */
  private fun dataClassClause(config: BackupConfig?): String {
    val selection = StringBuffer("1<>1")
    val categories = config?.sourceFolders
    if (categories != null) {
      for (category in categories) {
        if (category == BackupFolderType.Images && config.wifiOnly) {
          selection.append(
            String.format(
              " or (%s='%s' and %s='%s')", "media_type", category.name,
              "category", "CAMERA"
            )
          )
        } else if (category == BackupFolderType.Video && config.chargingOnly) {
          selection.append(
            String.format(
              " or (%s='%s' and %s='%s')", "media_type", category.name,
              "category", "CAMERA"
            )
          )
        } else {
          selection.append(
            String.format(
              " or %s='%s'", "media_type", category.name
            )
          )
        }
      }
    }
    val clause = "($selection)"
    return clause
  }

  /* hook called once the backlog holds files after a database upgrade */
  fun dbUpgraded() {}

  fun getCurrentBackupConfig(): BackupConfig? {
    return currentBackupConfig
  }

  /**
   * One backlog scan on its own single-thread executor, with updates posted to the main looper.
   * cancel only sets a flag, which the steps and the helpers' CancelCheck read.
   */
  inner class PrepareBackLogTask {
    var cancelled = false
    var status: BackupStatus? = null
    var finished = false
    var running = false
    val tag = "PrepareBackLogTask"

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val handler: Handler = Handler(Looper.getMainLooper())

    fun cancel() {
      cancelled = true
    }

    /**
     * When an active config has an empty backlog, calls getNext with scan false so the completion
     * path runs: the active flag goes off and completion is stored and notified.
     */
    fun checkBackupComplete() {
      if (getBackupStatus() && null != getCurrentBackupConfig() && getBacklogCountForConfig() == 0 && !cancelled) {
        LogUtils.debug(
          tag,
          "checkBackupComplete: checking backup complete"
        )
        getNext(false)
      }
    }

    /**
     * Posts the final status to the main thread unless cancelled; PrepareStatusRunnable checks
     * cancellation again when it runs.
     */
    fun postFinishUpdate() {
      if (cancelled) {
        return
      }
      handler.post(PrepareStatusRunnable(this@JioBackupManager, this))
    }

    /**
     * Broadcasts a PREPARING status, fills the backlog, broadcasts FINISHED, refreshes the folder
     * list and checks for completion, testing cancellation between steps. Last, it copies the
     * active flag, which checkBackupComplete may have cleared, into the status that the finish
     * post carries.
     */
    fun doInBackground() {
      LogUtils.debug(
        tag,
        "doInBackground: preparing file backlogs"
      )
      status = getStatus(false)
      if (null != status) {
        status!!.trigger = ScanStatus.PREPARING
      }
      postStartUpdate()
      if (cancelled) {
        return
      }
      prepareBacklog(object : MediaBackupHelper.CancelCheck {
        override fun isCancelled() = this@PrepareBackLogTask.isCancelled()
      }, backupStatusListeners, status)
      if (cancelled) {
        return
      }
      status = getStatus(false)
      if (null != status) {
        status!!.trigger = ScanStatus.FINISHED
      }
      LogUtils.debug(
        tag,
        "doInBackground: finished preparing file backlogs"
      )
      updateStatusListener(status)
      fetchBackupFoldersList(null)
      if (cancelled) {
        return
      }
      checkBackupComplete()
      if (null != status) {
        status!!.paused = getBackupStatus()
      }
    }

    /**
     * The posted block reads the status field when it runs, so it sends whatever status the worker
     * holds at that moment.
     */
    fun postStartUpdate() {
      handler.post {
        LogUtils.debug(
          tag,
          "onProgressUpdate: send preparing file backlogs status"
        )
        updateStatusListener(status)
      }
    }

    /**
     * A second call while running is ignored. The executor shuts down right after queuing, so the
     * queued run still completes but the task can never run again; checkBacklog creates a new task
     * per scan. finished is set only after the finish update is posted.
     */
    fun startTask() {
      if (running) {
        return
      }
      logStatsInfo(mContext, "***prepare*** PrepareBackLogTask Start")
      running = true
      cancelled = false
      executor.execute {
        logStatsInfo(mContext, "***prepare*** ExecutorService Start")
        val startTime = System.currentTimeMillis()
        doInBackground()
        val elap = System.currentTimeMillis() - startTime
        logStatsInfo(mContext, "***prepare*** ExecutorService End in $elap MilliSec")
        postFinishUpdate()
        finished = true
        running = false
      }
      executor.shutdown()
    }

    fun isCancelled() = cancelled
    fun isFinished() = finished
    fun isRunning() = running
  }

  class PrepareStatusRunnable(
    private val autoBackupManager: JioBackupManager,
    private val prepareBackupLogTask: PrepareBackLogTask
  ) : Runnable {
    /**
     * Does nothing for a cancelled scan or a null status. Clearing the prepare listener afterwards
     * lets setPrepareBackupListener accept the next one.
     */
    override fun run() {
      if (prepareBackupLogTask.isCancelled()) {
        return
      }
      if (null != prepareBackupLogTask.status) {
        autoBackupManager.updateStatusListener(prepareBackupLogTask.status)
        // The prepare listener, which the backup's start registers for its scan, uploads the backlog the scan filled; the
        // next start registers it again.
        autoBackupManager.mPrepareBackupListener?.onUpdate(prepareBackupLogTask.status)
        autoBackupManager.mPrepareBackupListener = null
      }
    }
  }

  companion object {
    private const val TAG = "JioBackupManager"
    /**
     * Added to the remote android_upload_retry_count to get the highest retry count at which a row
     * can still be handed out.
     */
    private const val EXTRA_RETRY_COUNT = 2
  }
}
