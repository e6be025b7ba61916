package com.vallelia.jio.jiosdk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import com.vallelia.jio.jiosdk.Notification.JioNotification
import com.vallelia.jio.jiosdk.contact.merge.ContactMergeService
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.JioUser
import java.util.ArrayList
import kotlin.jvm.JvmStatic
import unnamed.AnalyticsCallback
import unnamed.BackupCallback
import unnamed.BackupTimeAccountCallback
import unnamed.BaseMessageCallback
import unnamed.ContactsCallback
import unnamed.FileCountCallback
import unnamed.HeaderProvider
import unnamed.JioService
import unnamed.LogUtils
import unnamed.MessageCallback
import unnamed.MessageCallback2
import unnamed.MessageCallback3
import unnamed.MessageListener
import unnamed.MessageListener2
import unnamed.ResultCallback2
import unnamed.ServiceLifecycleCallbacks
import unnamed.SimpleJioTejListener
import unnamed.StringResultCallback
import unnamed.WebTrashUrlCallback

class JioDriveAPI {
  companion object {
    // When set, further logout calls are ignored.
    @JvmField
    var applicationInitialized: Boolean = false

    @JvmField
    var stateFlag: Boolean = false

    private const val operationTime = "operation_time"
    private const val targetFolder: String = "file_move_target_folder"
    private const val logoutDoCallService: String = "LOGOUT_DO_CALL_SERVICE"
    private const val JIOSERVICE_ACTION = "JIOSERVICE_ACTION"
    private const val action = "JIOSERVICE_MOVE_FILE"
    private const val verifyOtp: String = "verify_otp"
    private const val loginMode: String = "com.meldalia.cloud.tej.EXTRA_LOGIN_MODE"


    private const val mobileNo: String = "mobile_no"
    private const val loginWithOtp: String = "Jioservice_loginWithOtp"
    /**
     * This has the same value as JIOSERVICE_ACTION, so the contact actions below write the same
     * extra key the service reads for every other action.
     */
    private const val restoreAction: String = "JIOSERVICE_ACTION"

    private const val cabData: String = "am_intent_string_key1"

    fun loginWithOtp(context: Context, mobile: String?, otp: String?, loginType: String?, loginCallback: JioUser.LoginCallback?) {
      val intent = Intent()
      // Create a new ResultReceiver to receive results.
      val receiver = JioResultReceiver(Handler())
      receiver.receiver = LoginReceiver(loginCallback, context)
      intent.setClass(context, JioBackgroundService::class.java)
      intent.putExtra(JIOSERVICE_ACTION, loginWithOtp)
      intent.putExtra(mobileNo, mobile)
      intent.putExtra(verifyOtp, otp)
      intent.putExtra(loginMode, loginType)
      // Here we are passing the receiver instance that will receive the result of our other work.
      intent.putExtra("JIOSERVICE_RECEIVER", receiver)
      processIntent(context, intent)
    }

    @JvmStatic
    fun onReResultOfVerifyAndUpdateUserProfile(resultData: Bundle?, successListener: JioUser.SuccessListener?) {
      // A null listener drops the result. A null bundle fails the result-type check and goes to
      // onFault.
      if (null == successListener) {
        return
      }
      if ("JIOSERVICE_RESULT" == resultData?.getString("JIOSERVICE_RESULT_TYPE")) {
        successListener.onSuccess()
      } else {
        // The safe cast yields null when the exception is missing or of another type, so onFault
        // may receive null.
        val exception =
            resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
        successListener.onFault(exception)
      }
    }

    fun onRecResultOfBulkMetadata(resultData: Bundle?, loadedListener: JioFile.OnFileListLoadedListener?) {
      if (null == loadedListener) {
        return
      }
      if ("JIOSERVICE_RESULT" == resultData?.getString("JIOSERVICE_RESULT_TYPE")) {
        val list = resultData?.getParcelableArrayList<JioFile>("JIOSYSTEM_FILE_OBJ")
        // Bundle.getLong returns 0 for a missing key, so time is never null once the result type
        // has matched. A missing time is reported as 0.
        val time = resultData?.getLong(operationTime)
        if (null != time)
          loadedListener.onFileListLoaded(list, time)
      } else {
        val exception =
            resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
        loadedListener.onFault(exception)
      }
    }

    @JvmStatic fun onRecResultOfCheckObjectWithSameNameExist(resultData: Bundle?, listener: JioFile.OnBooleanResultListener?) {
      if (null == listener) {
        return
      }
      if ("JIOSERVICE_RESULT" == resultData?.getString("JIOSERVICE_RESULT_TYPE")) {
        val isObjectExist = resultData?.getBoolean("JIOSERVICE_OBJECT_EXISTS_RESPONSE")
        if (null != isObjectExist)
          listener.onBooleanResult(isObjectExist)
      } else {
        val exception =
            resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
        listener.onFault(exception)
      }
    }

    @JvmStatic
    fun onRecResultForgetDeDupeContactSummary(resultData: Bundle?, callback: ContactMergeService.Callback2) {
      if (resultData == null) return
      // The result type is matched ignoring case here, and a null bundle returns with no callback.
      if ("JIOSERVICE_RESULT".equals(resultData.getString("JIOSERVICE_RESULT_TYPE"), ignoreCase = true)) {
        callback.onMergeError()
      } else {
        // Unlike the safe casts elsewhere, this cast throws if the stored value is not a
        // JioTejException. A missing key gives null.
        callback.onFault(resultData.getSerializable("JIOSERVICE_EXCEPTION") as JioTejException?)
      }
    }

    @JvmStatic
    fun onRecResultOfAmDiscardAllMergeSuggestions(
        resultCode: Int, resultData: Bundle?, messageCallback: MessageCallback
    ) {
      when (resultCode) {
        12345 -> {
          messageCallback.onFailure(Message.obtain())
        }
        400 -> {
          // A bundle without "de_dupe_exception" still gets an exception from
          // HeaderProvider.createException, so obj is set either way. Only codes 12345 and 400
          // produce a callback.
          val message = Message.obtain()
          message.obj =
              if (resultData != null && resultData.containsKey("de_dupe_exception")) resultData.getSerializable(
                  "de_dupe_exception"
              ) as JioTejException? else HeaderProvider.createException(null)
          messageCallback.onSuccess(message)
        }
      }
    }

    @JvmStatic
    fun onRecResultOfAmStartDownloadCabData(resultCode: Int, resultData: Bundle?, callback: BaseMessageCallback?) {
      if (null == callback) {
        return
      }

      // The order decides which callback wins. Code 12 with data and code 9003 are checked before
      // the exception, while any exception in the bundle masks codes 13, 14, 15 and 16.
      if (resultData != null && resultCode == 12) {
        callback.onError(Message.obtain())
      } else if (resultCode == 9003) {
        callback.onStart(Message.obtain())
      } else if (resultData != null && resultData.getSerializable("JIOSERVICE_EXCEPTION") != null) {
        callback.onFault(resultData.getSerializable("JIOSERVICE_EXCEPTION") as JioTejException?)
      } else if (resultCode == 13) {
        callback.onCancel(Message.obtain())
      } else if (resultCode == 15) {
        callback.onPause(Message.obtain())
      } else if (resultCode == 14) {
        callback.onProgress(Message.obtain())
      } else if (resultCode == 16) {
        callback.onComplete(Message.obtain())
      } else {
        LogUtils.debug("ContactBackup", "Nothing received")
      }
    }

    @JvmStatic
    fun logout(context: Context?, revokeToken: String?, doCallservice: Boolean, listener: SimpleJioTejListener?

    ) {
      LogUtils.verbose("JioDriveAPI", "Logout flow Logout called")
      if (applicationInitialized) return
      // The flag takes the value of doCallservice, so only a logout that asks for the service call
      // blocks later ones. With false, the next logout still goes through and can set it.
      applicationInitialized = doCallservice
      // This is bound to the main Looper, so the logout result arrives on the main thread
      // whichever thread calls this.
      val receiver = JioResultReceiver(Handler(Looper.getMainLooper()))
      receiver.receiver = LogoutReceiver(listener)
      val intent = Intent()
      // With a null context the intent gets no target class but is still handed to processIntent.
      if (context != null) {
        intent.setClass(context, JioBackgroundService::class.java)
      }
      intent.putExtra(JIOSERVICE_ACTION, "app_logout_action")
      intent.putExtra("StringForLogoutRevokeIntent", revokeToken)
      intent.putExtra(logoutDoCallService, doCallservice)
      intent.putExtra("JIOSERVICE_RECEIVER", receiver)
      processIntent(context, intent)
    }

    @JvmStatic
    fun logoutStopService(context: Context) {
      val intent = Intent()
      intent.setClass(context, JioBackgroundService::class.java)
      // No receiver is attached, so no result comes back to the caller.
      intent.putExtra(JIOSERVICE_ACTION, "logout_stop_service")
      processIntent(context, intent)
    }

    fun moveFile(context: Context, time: Long, folder: String?, listener: JioFile.OnFileListLoadedListener?) {
      val receiver = JioResultReceiver(Handler())
      receiver.receiver = MoveFileReceiver(listener)
      val intent = Intent()
      intent.setClass(context, JioBackgroundService::class.java)
      intent.putExtra(JIOSERVICE_ACTION, action)
      // The bulk metadata result is read back as the operation time under this same key.
      intent.putExtra(operationTime, time)
      intent.putExtra(targetFolder, folder)
      intent.putExtra("JIOSERVICE_RECEIVER", receiver)
      processIntent(context, intent)
    }

    fun onContactBackupStatus(context: Context, resultData: Bundle?) {
      val intent = Intent()
      intent.setClass(context, JioBackgroundService::class.java)
      intent.putExtra(restoreAction, "JIOSERVICE_CONTACT_BACKUP_STATUS")
      // The bundle is nested whole as a single extra under cabData.
      intent.putExtra(cabData, resultData)
      processIntent(context, intent)
    }

    fun onDeleteAllContactPushReceived(context: Context) {
      val intent = Intent()
      intent.setClass(context, JioBackgroundService::class.java)
      intent.putExtra(restoreAction, "JIOSERVICE_CONTACT_DELETE_ALL_PUSH")
      processIntent(context, intent)
    }

    @JvmStatic
    fun onDeleteAllContacts(context: Context?, listener: ResultCallback2?) {
      val receiver = JioResultReceiver(Handler(Looper.getMainLooper()))
      receiver.receiver = ActionResultReceiver(listener)
      val intent = Intent()
      if (context != null) {
        intent.setClass(context, JioBackgroundService::class.java)
      }
      intent.putExtra(restoreAction, "JIOSERVICE_CONTACT_DELETE_ALL")
      intent.putExtra("JIOSERVICE_RECEIVER", receiver)
      processIntent(context, intent)
    }

    @JvmStatic
    fun onRecResultOfClearAppData(resultCode: Int, m_receiver: JioResultReceiver) {
      if (999999 == resultCode) {
        // Only 999999 is forwarded, with no bundle. Every other code is dropped.
        m_receiver.send(999999, null)
      }
    }

    @JvmStatic
    fun onRecResultOfCreateFolder(resultData: Bundle?, listener: JioFile.OnFolderAddListener?, aFolderName: String?) {
      if (null == listener) {
        return
      }
      if ("JIOSERVICE_RESULT" == resultData?.getString("JIOSERVICE_RESULT_TYPE")) {
        val folderFile = resultData?.getParcelable<JioFile>("JIOSYSTEM_FILE_OBJ")
        listener.onFolderAdd(folderFile, aFolderName)
      } else {
        val exception =
            resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
        listener.onFault(exception)
      }
    }

    @JvmStatic fun onRecResultOfAmMergeContacts(resultCode: Int, resultData: Bundle?,

        messageListener: MessageCallback3?) {

      val message = Message.obtain()
      when (resultCode) {
        12345 -> {
          if (messageListener != null) messageListener.onMessageSent(message)
        }
        400 -> {
          if (messageListener != null) {
            message.obj =
                if (resultData != null && resultData.containsKey("de_dupe_exception")) resultData.getSerializable(
                    "de_dupe_exception"
                ) as JioTejException? else HeaderProvider.createException(null)
            messageListener.onMessageReceived(message)
          }
        }
      }
    }

    @JvmStatic
    fun onRecResultOfAmCancelRestore(resultCode: Int, resultData: Bundle?, listener: ServiceLifecycleCallbacks?) {
      if (listener == null) return
      when (resultCode) {
        7 -> listener.onCreate(resultData)
        // Without "restore_exception" the listener gets null, not a created exception as in the
        // de-dupe handlers.
        24 -> listener.onFault(
            if (resultData != null && resultData.containsKey("restore_exception")) resultData.getSerializable(
                "restore_exception"
            ) as JioTejException? else null
        )
      }
    }

    @JvmStatic
    fun onRecResultCallbackOfAmLastRestoreSuccesTime(resultCode: Int,
        listener: ServiceLifecycleCallbacks?) {
      when (resultCode) {
        27 -> listener?.onPause()
      }
    }

    @JvmStatic
    fun onRecResultOfAmGetTrashContact(resultData: Bundle?, listener: ContactsCallback) {
      val s = resultData?.getString("JIOSERVICE_RESULT_TYPE")
      if ("JIOSERVICE_RESULT".equals(s, ignoreCase = true)) {
        // A success without "trash_contact_list" produces no callback. Result types other than the
        // two matched here are ignored.
        if (resultData != null && resultData.containsKey("trash_contact_list")) {
          listener.onContactsLoaded(resultData.getSerializable("trash_contact_list") as ArrayList<*>?)
        }
      } else if ("JIOSERVICE_FAULT".equals(s, ignoreCase = true)) {
        // The fault carries a newly created exception, not one taken from the bundle.
        listener.onFault(HeaderProvider.createException("Error"))
      }
    }

    @JvmStatic
    fun onRecResultOfAmContactTrashCallBacks(resultData: Bundle?, listener: ContactsCallback) {
      val s = resultData?.getString("JIOSERVICE_RESULT_TYPE")
      if ("JIOSERVICE_RESULT".equals(s, ignoreCase = true)) {
        listener.onSuccess()
      } else if ("JIOSERVICE_FAULT".equals(s, ignoreCase = true)) {
        listener.onFault(HeaderProvider.createException("Error"))
      }
    }

    @JvmStatic
    fun onRecResultOfAmStartContactRestore(resultCode: Int, resultData: Bundle?, callback: ServiceLifecycleCallbacks?) {
      when (resultCode) {
        8001 -> {
          callback?.onDestroy()
        }
        27 -> {
          callback?.onPause()
        }
        21 -> {
          callback?.onResume()
        }
        1011 -> {
          callback?.onStart()
        }
        7 -> {
          callback?.onCreate(resultData)
        }
        24 -> {
          callback?.onFault(
              if (resultData != null && resultData.containsKey("restore_exception")) resultData.getSerializable(
                  "restore_exception"
              ) as JioTejException? else null
          )
        }
      }
    }

    @JvmStatic
    fun onRecResultOfAmStartContactBackup(resultCode: Int, resultData: Bundle?, callback: BackupCallback?) {
      if (callback == null) return
      when (resultCode) {
        9003 -> {
          callback.closeScreen(Message.obtain())
        }
        9004 -> {
          callback.onChunkReceived(Message.obtain())
        }
        9005 -> {
          callback.onBackupStarted(Message.obtain())
        }
        9006 -> {
          val message = Message.obtain()
          // The whole result bundle is handed on as obj, not a single value from it.
          message.obj = resultData
          callback.onBackupCompleted(message)
        }
        9007 -> {
          callback.onFault(resultData?.getSerializable("JIOSERVICE_EXCEPTION") as JioTejException?)
        }
        7 -> {
          callback.nothingToBackup(Message.obtain())
        }
        else -> {
          LogUtils.debug("ContactBackup", "Nothing received")
        }
      }
    }

    @JvmStatic
    fun onRecResultOfAmGetMergeSuggestion(resultCode: Int, resultData: Bundle?, messageListener: MessageListener2?

    ) {

      val message = Message.obtain()
      when (resultCode) {
        100 -> {
          if (messageListener != null) {
            // The list is read under cabData, the same key onContactBackupStatus uses to pass a
            // bundle to the service.
            message.obj = resultData?.getParcelableArrayList<Parcelable>(cabData)
            messageListener.onMessageReceived(message)
          }
        }
        400 -> {
          if (messageListener != null) {
            // There is no fallback here: obj is null when the key is absent, unlike the other
            // de-dupe handlers.
            message.obj = resultData?.getSerializable("de_dupe_exception")
            messageListener.onMessageFailed(message)
          }
        }
      }
    }

    @JvmStatic
    fun onRecResultOfAmMergeAllSuggestion(resultCode: Int, resultData: Bundle?, messageListener: MessageListener

    ) {

      when (resultCode) {
        12345 -> {
          messageListener.onError(Message.obtain())
        }
        400 -> {
          val message = Message.obtain()
          message.obj =
              if (resultData != null && resultData.containsKey("de_dupe_exception")) resultData.getSerializable(
                  "de_dupe_exception"
              ) as JioTejException? else HeaderProvider.createException(null)
          messageListener.onSuccess(message)
        }
      }
    }

    @JvmStatic
    fun onRecResultOfAmGetMergedContact(resultCode: Int, resultData: Bundle?, messageListener: MessageCallback2?

    ) {

      val message = Message.obtain()
      when (resultCode) {
        12345 -> {
          if (messageListener != null) {
            message.obj = resultData?.getParcelable<Parcelable>("merged_contact")
            messageListener.onMessageError(message)
          }
        }
        400 -> {
          // obj is filled even when the listener is null, and the call below is then skipped.
          message.obj =
              if (resultData != null && resultData.containsKey("de_dupe_exception")) resultData.getSerializable(
                  "de_dupe_exception"
              ) as JioTejException? else HeaderProvider.createException(null)
          messageListener?.onMessageReceived(message)
        }
      }
    }

    @JvmStatic
    fun onRecResultOfAmUpdateLastBackupTimeAccount(listener: BackupTimeAccountCallback) {
      listener.onLastBackupTimeUpdated()
    }

    @JvmStatic
    fun onRecResultOfFetchDirectWebTrashUrl(resultCode: Int, resultData: Bundle?, callback: WebTrashUrlCallback

    ) {

      // 45678 is the success code for this handler and the next three. Any other code takes the
      // failure path.
      if (45678 == resultCode) {
        callback.onSuccess(resultData?.getString("WEB_TRASH_URL"))
      } else {
        val exception =
            resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
        callback.onFault(exception)
      }
    }

    fun onRecResultOfFetchBacklogFileCount(resultCode: Int, resultData: Bundle?, listener: FileCountCallback) {
      if (45678 == resultCode) {
        // getInt gives 0 for a missing key, while a null bundle produces no callback at all.
        resultData?.getInt("file_count")?.let { listener.onCountReceived(it) }
      } else {
        listener.onFailed()
      }
    }

    fun onRecResultOfFetchDirectWebPromotionsUrl(resultCode: Int, resultData: Bundle?, listener: StringResultCallback

    ) {
      if (45678 == resultCode) {
        listener.onSuccess(resultData?.getString("WEB_URL"))
      } else {
        val exception =
            resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
        listener.onFault(exception)
      }
    }

    fun onRecResultOfAnalyticsUpdate(resultCode: Int, resultData: Bundle?, listener: AnalyticsCallback) {

      if (45678 == resultCode) {
        val sessionId = resultData?.getString("sessionId")
        // A success without a session id calls neither callback.
        if (null != sessionId) {
          listener.onSuccess(sessionId)
        }
      } else {
        listener.onFailure()
      }
    }

    @JvmStatic
    fun onRecResultOfDeviceRegistration(resultData: Bundle?, listener: JioService.DeviceRegistrationCallback?) {
      if (null == listener) {
        return
      }
      // An empty bundle returns with no callback. A null bundle passes this test but stops at the
      // next check, so only a non-empty bundle that carries a result type reaches the listener.
      if (resultData == null || !resultData.isEmpty) {
        if (resultData?.getString("JIOSERVICE_RESULT_TYPE") == null) {
          return
        }
        if ("JIOSERVICE_RESULT" == resultData.getString("JIOSERVICE_RESULT_TYPE")) {
          listener.onSuccess()
        } else {
          val exception =
              resultData.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
          listener.onFault(exception)
        }
      }
    }

    @JvmStatic
    fun onRecResultOfDeleteNotification(resultData: Bundle?, listener: JioNotification.NotificationListener?) {
      if (null == listener) {
        return
      }
      if ("JIOSERVICE_RESULT" == resultData?.getString("JIOSERVICE_RESULT_TYPE")) {
        // getBoolean returns false for a missing key, so result is never null once the result type
        // has matched.
        val result = resultData?.getBoolean("notification_update_delete_result")
        if (null != result) {
          listener.onDeleteResult(result)
        }
      } else {
        val exception =
            resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
        listener.onFault(exception)
      }
    }

  }

}
