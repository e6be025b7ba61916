/*
 * Runs an automatic message backup in the background when the service is woken with the
 * auto-backup alarm action. Callers queue work through enqueue with a fixed job id, and onCreate
 * builds the MessageSdkBridge before any work is handled. onHandleWork checks the user details,
 * the action extra, backup readiness and READ_SMS, then calls backupIfSyncIdle. That call chains
 * RxJava Singles: observeSyncInProgress waits out a running sync on an io thread, then the stored
 * sync status picks either backupMessages directly or syncThenBackup, which first asks isReady.
 * The sync status is read from MessagePreferences under one shared key.
 */
package com.vallelia.jio.msgsdk.expose

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.ResultReceiver
import android.util.Log
import androidx.core.app.JobIntentService
import androidx.core.content.ContextCompat
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.msgsdk.utils.MessagePreferences
import com.vallelia.jio.msgsdk.utils.MessageUtil
import unnamed.MessageManagers
import unnamed.MessageSdkBridge
import unnamed.TaskStatus
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

class MsgBackgroundService() : JobIntentService() {

    companion object {
        var serviceTag = MsgBackgroundService::class.java.simpleName
        /**
         * JobIntentService expects one job id for all work of a service class, so every enqueue
         * passes this value through getJobId.
         */
        private const val JOB_ID = 10018
        
        @JvmStatic
        fun enqueue(context: Context?, work: Intent?) {
            // A null context or intent queues nothing, with no error or log.
            if (context != null && work != null) {
                JobIntentService.enqueueWork(context, MsgBackgroundService::class.java, getJobId(), work)
            }
        }

        fun getJobId(): Int {
            return JOB_ID
        }
    }

    private var syncManager: MessageSdkBridge? = null

    /**
     * Runs on the JobIntentService worker thread. Work happens only when fetchUserDetails returns
     * details with a non-null title and the action extra equals the alarm action; any other intent
     * returns without doing anything.
     */
    override fun onHandleWork(intent: Intent) {
        val tokenDetail = JioUtils.fetchUserDetails(this)
        if(tokenDetail?.title != null && intent.getStringExtra("JIOSERVICE_ACTION")== "com.vallelia.jio.msgsdk.MESSAGE_AUTO_BACKUP_ON_ALARM") {
            if (MessageUtil.isReadyForbackup(this) && hasReadSmsPermission()) {
                // The null listener means no ResultReceiver gets results from alarm-driven
                // backups.
                backupIfSyncIdle(null)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // onCreate runs before onHandleWork, so syncManager is already set when the backup chain
        // uses it.
        initSyncManager()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun initSyncManager() {
        // The null check makes repeated calls reuse the first bridge instead of creating another
        // store.
        if (syncManager == null) {
            syncManager = MessageManagers.createMessageStore(
                    applicationContext, MessageCacheImp.getInstance())
        }
    }

    fun backupIfSyncIdle(messageSyncListener: ResultReceiver?) {
        // subscribeOn(io) keeps the status polling in observeSyncInProgress off the main thread,
        // while the status read and the choice of backup path run on the main thread.
        observeSyncInProgress()?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe {
                    var status = MessagePreferences.getInstance(this)?.getInt("com.vallelia.jio.MSG_SYNC_STATUS", 0)
                    // A missing status reads as 0. Any status other than COMPLETED goes straight
                    // to backupMessages; COMPLETED first checks isReady through syncThenBackup.
                    if(status != TaskStatus.COMPLETED.ordinal) {
                        backupMessages(messageSyncListener)
                    } else {
                        syncThenBackup(messageSyncListener)
                    }
                }
    }

    fun syncThenBackup(messageSyncListener: ResultReceiver?) {
        // The boolean from isReady is not inspected: backupMessages runs whenever the Single
        // succeeds, and any error goes to ErrorConsumer.
        queryBackupState(messageSyncListener)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                        { backupMessages(messageSyncListener) },
                        MsgBackgroundService.ErrorConsumer()
                )
    }

    fun queryBackupState(messageSyncListener: ResultReceiver?): Single<Boolean>? {
        return Single.create { emitter ->
            val isInProgress = syncManager?.isReady(messageSyncListener)
            // A value is emitted only when syncManager exists and isReady returns non-null;
            // otherwise the Single emits nothing and syncThenBackup does not continue.
            if (isInProgress != null) {
                emitter.onSuccess(isInProgress)
            }
        }
    }

    fun backupMessages(messageSyncListener: ResultReceiver?) {
        startBackup(messageSyncListener)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(MsgBackgroundService.CompletionConsumer())
    }

    fun startBackup(messageSyncListener: ResultReceiver?): Single<Void>? {
        return Single.create { emitter ->
            syncManager?.requestSync(messageSyncListener)
        }
    }

    fun observeSyncInProgress(): Single<Boolean>? {
        return Single.create { emitter ->
            var status = MessagePreferences.getInstance(this)?.getInt("com.vallelia.jio.MSG_SYNC_STATUS", 0)
            // start() is called on every subscription, after the status has been read and before
            // it is compared.
            syncManager?.start()
            // Polls the stored sync status while a sync is running
            if(status == TaskStatus.IN_PROGRESS.ordinal) {
                while (status == TaskStatus.IN_PROGRESS.ordinal) {
                    if(status != TaskStatus.IN_PROGRESS.ordinal ){
                        emitter.onSuccess(true)
                    } else {
                        status = MessagePreferences.getInstance(this@MsgBackgroundService)?.getInt("com.vallelia.jio.MSG_SYNC_STATUS", 0)
                    }
                }
                // Reached once the stored status leaves IN_PROGRESS, so the caller continues only
                // after that sync has finished.
                emitter.onSuccess(true)
            } else {
                // No sync is running, so the Single succeeds at once.
                emitter.onSuccess(true)
            }
        }
    }

    /**
     * Passing this as the onError handler means RxJava delivers errors here instead of to its
     * global error handler.
     */
    class ErrorConsumer : Consumer<Throwable> {
        // Errors are ignored
        @Throws(Exception::class)
        override fun accept(t: Throwable?) {
        }
    }

    class CompletionConsumer : Consumer<Void>{
        @Throws(Exception::class)
        override fun accept(t: Void?) {
        }
    }

    fun hasReadSmsPermission(): Boolean {
        // Logs when READ_SMS is denied; the same check is done in
        // LocalMessageManagerImpl.isPermissionGranted.
        val hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED
        if (!hasPermission) {
            Log.e(serviceTag, "isPermissionGranted: hasPermission to " + Manifest.permission.READ_SMS + " is NOT GRANTED")
            return false
        }
        return true
    }
}
