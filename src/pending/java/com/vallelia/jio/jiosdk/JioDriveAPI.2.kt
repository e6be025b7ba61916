package com.vallelia.jio.jiosdk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.system.JioFile
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.jvm.JvmStatic

import unnamed.AMPreferences
import unnamed.ContactsCallback
import unnamed.ServiceLifecycleCallbacks
import unnamed.StorageUsage

class JioDriveAPI {
    companion object {

        /**
         * Method to get the object metadata from JioDrive.
         *
         * @param cntx Context provided by the application.
         * @param strFileId The file id of the file for which metadata is needed.
         * @param fileObjListener Metadata callbacks.
         */
        internal fun getObjectMetadataFromServer(
            cntx: Context?,
            strFileId: String?,
            fileObjListener: JioFile.OnFileObjectListener?
        ) {
            // Handler() binds to the calling thread's Looper, so this must be called from a thread
            // that has one, and results come back on that thread.
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = ObjectMetadataCallbackReceiver(fileObjListener)
            val inte = Intent()
            inte.setClass(cntx, JioBackgroundService::class.java)
            inte.putExtra("JIOSERVICE_ACTION", "objectMetadataCall")
            inte.putExtra("JIOSYSTEM_FILE_ID", strFileId)
            inte.putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(cntx, inte)
        }

        internal fun getUserStorageInfo(context: Context?): StorageUsage? {
            // Returns null whenever getUserInformation gives null; otherwise every StorageUsage
            // field is copied from that single result.
            getUserInformation(context)?.let {
                val storageUsage = StorageUsage()
                storageUsage.usedPhotoSpace = it.totalBytes
                storageUsage.usedVideoSpace = it.downloadedBytes
                storageUsage.usedAudioSpace = it.uploadedBytes
                storageUsage.usedDocumentSpace = it.cacheSize
                storageUsage.totalSpace = it.quotaAllocated
                storageUsage.usedSpace = it.quotaUsed
                return storageUsage
            }
            return null
        }

        /**
         * Asks the background service to start the initial sync for a file id; results are
         * delivered on the main thread.
         */
        private fun initSync(
            context: Context?,
            fileId: String?,
            listener: JioFile.OnInitSyncListener?,
            forceRefresh: Boolean
        ) {
            val intent = Intent()
            intent.setClass(context, JioBackgroundService::class.java)
            intent.putExtra("JIOSERVICE_ACTION", "JIOSYSTEM_INIT_SYNC")
            // Uses the main Looper explicitly, so this works from any thread, including one
            // without a Looper.
            val resultReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            resultReceiver.receiver = InitSyncCallbackReceiver(listener)
            intent.putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            intent.putExtra("JIOSYSTEM_FORCE_REFRESH", forceRefresh)
            intent.putExtra("JIOSYSTEM_FILE_ID", fileId)
            processIntent(context, intent)
        }

        internal fun onRecResultOffetchFileFromFolderKey(
            mobj: JioFile.OnFileObjectListener,
            resultData: Bundle?
        ) {
            val mPojo = resultData?.getParcelable<JioFile>("FETCH_FILE_FROM_KEY")
            // A missing bundle or a missing "FETCH_FILE_FROM_KEY" entry both end in onFault with a
            // new JioTejException, so the listener always gets exactly one of the two callbacks.
            if (mPojo == null) mobj.onFault(JioTejException()) else mobj.onFileObject(mPojo)
        }

        private fun processIntent(cntx: Context?, inte: Intent) {
           // Every request in this class reaches the service through this single path, wrapped in
           // an IntentResumeListener and passed to checkAndInitService.
           checkAndInitService(cntx, IntentResumeListener(inte))
        }

        /**
         * Passes the auth token and refresh token to the background service.
         *
         * @param mContext application context to initialize background service
         * @param mAuthToken auth token generated
         * @param refreshToken The new refresh token after the refresh.
         */
        private fun setAuthToken(mContext: Context?, mAuthToken: String?, refreshToken: String?) {
            // The REFRESH_TOKEN flag is cleared before the new tokens are queued, so it is already
            // false while the service request is pending.
            AMPreferences.setBoolean(mContext, "REFRESH_TOKEN", false)

            val inte = Intent()
            inte.setClass(mContext, JioBackgroundService::class.java)
            inte.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_SET_AUTH_TOKEN")
            inte.putExtra("JIOSERVICE_AUTH_TOKEN", mAuthToken)
            inte.putExtra("JIOSERVICE_REFRESH_TOKEN", refreshToken)
            processIntent(mContext, inte)
        }

        /**
         * Method to register an SDK event listener with the background service.
         *
         * @param context      Context provided by the application.
         * @param listner SDK event callback methods.
         */
        fun addSdkEventHelperListener(
            context: Context?,
            listner: ISdkEventInterface.SdkEventListner?
        ) {
            val intent = Intent()
            // With a null context no component is set, and the intent still goes through
            // processIntent.
            context?.let {
                intent.setClass(context, JioBackgroundService::class.java)
            }
            intent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_ADD_UPLOAD_LISTENER")
            intent.putExtra("JIOSERVICE_ADD_UPLOAD_LISTENER", listner)
            processIntent(context, intent)
        }

        /**
         * Method to delete the restore contacts mapping.
         *
         * @param cntx Context provided by the application.
         */
        @JvmStatic
        fun amDeleteRestoreContactsMapping(
            cntx: Context?
        ) {
            val inte = Intent()
            cntx?.let {
                inte.setClass(it, JioBackgroundService::class.java)
            }
            inte.putExtra("JIOSERVICE_ACTION", "delete_restore_contact_mapping")

            processIntent(cntx, inte)
        }

        /**
         * Method to trash contact(s) from Jiofiles
         *
         * @param cntx Context provided by the application.
         * @param strFileId The guids of the contacts to trash.
         * @param callBack Trash result callbacks.
         */
        @JvmStatic
        fun amDeleteContactTrash(
            cntx: Context?,
            strFileId: CopyOnWriteArrayList<String>?,
            callBack: ContactsCallback
        ) {
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = ContactTrashCallbackReceiver(callBack)

            // The Intent(Context, Class) constructor needs a non-null context to build the
            // component. The setClass variants elsewhere in this class skip that step when the
            // context is null.
            val inte = Intent(cntx, JioBackgroundService::class.java)
            inte.putExtra("JIOSERVICE_ACTION", "delete_trash_contacts")
            // CopyOnWriteArrayList is Serializable, so this resolves to the Serializable putExtra
            // overload. A null list is stored as a null extra.
            inte.putExtra("trash_guid_list", strFileId)
            inte.putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(cntx, inte)
        }

        @JvmStatic
        fun amDeleteSettingsData(context: Context?) {
            val intent = Intent()
            context?.let {
                intent.setClass(it, JioBackgroundService::class.java)
            }
            intent.putExtra("JIOSERVICE_ACTION", "delete_settings_data")
            processIntent(context, intent)
        }

        @JvmStatic
        fun amContactCopiedToNative(context: Context?) {
            // Same non-null context requirement as the other Intent(Context, Class) calls.
            val intent = Intent(context, JioBackgroundService::class.java)
            intent.putExtra("JIOSERVICE_ACTION", "am_contact_copied_to_native")
            processIntent(context, intent)
        }

        @JvmStatic
        fun amCancelRestore(
            cntx: Context?,
            mainContactsCallback: ServiceLifecycleCallbacks?
        ) {
            // The cancel-restore receiver posts to the calling thread's Looper, so the caller must
            // have one.
            val handler = Handler()
            val amCancelRestoreResultReceiver =
                AmCancelRestoreResultReceiver(mainContactsCallback, handler)
            val inte = Intent()
            cntx?.let { inte.setClass(it, JioBackgroundService::class.java) }
            inte.putExtra("JIOSERVICE_ACTION", "am_cancel_restore")
            inte.putExtra("JIOSERVICE_RECEIVER", amCancelRestoreResultReceiver)
            processIntent(cntx, inte)
        }

        @JvmStatic
        fun amDeleteBackupMappingState(context: Context?) {
            val intent = Intent(context, JioBackgroundService::class.java)
            intent.putExtra("JIOSERVICE_ACTION", "action_delete_backup_mapping_state")
            processIntent(context, intent)
        }


    }

}
