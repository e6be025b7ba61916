/*
 * Schedules a daily periodic MsgWorker through WorkManager and can cancel it again, with a boolean
 * in MessagePreferences recording whether the work is set. scheduleWork enqueues only while that
 * flag is false and then sets it. cancelWork cancels all work with the tag and clears the flag, so
 * the next scheduleWork enqueues again. Both methods do nothing when given a null context.
 */
package unnamed

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.vallelia.jio.msgsdk.utils.MessagePreferences
import com.vallelia.jio.msgsdk.workmanager.MsgWorker
import java.util.concurrent.TimeUnit

class MsgWorkScheduler : WorkScheduler {
  override fun scheduleWork(context: Context?) {

    context?.let{
      val isMsgWorkerAlreadySet = MessagePreferences.getInstance(context).getBoolean(MSG_WORKER_ALREADY_SET, false)
      if (!isMsgWorkerAlreadySet) {
        var msgWorkRequestDelay: Long ;

        msgWorkRequestDelay = WORKER_PERIODIC_REPEAT_INTERVAL

        val msgWorkRequest = PeriodicWorkRequestBuilder<MsgWorker>(msgWorkRequestDelay, TimeUnit.MILLISECONDS).addTag(
          WORK_MANAGER_TAG
        ).build()

        // KEEP leaves already enqueued work of the same name untouched, so a lost flag does not
        // restart the schedule.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(WORK_MANAGER_TAG, ExistingPeriodicWorkPolicy.KEEP, msgWorkRequest)
        LogUtils.debug(TAG,"enqueue PeriodicWorkRequest delay: $msgWorkRequestDelay")
        MessagePreferences.getInstance(context).putBoolean(MSG_WORKER_ALREADY_SET,true);
      }
    }
  }

  override fun cancelWork(context: Context?) {
    context?.let{
      WorkManager.getInstance(context).cancelAllWorkByTag(WORK_MANAGER_TAG)
      MessagePreferences.getInstance(context).putBoolean(MSG_WORKER_ALREADY_SET,false)
    }
  }

  companion object {
    // one day in milliseconds
    private const val WORKER_PERIODIC_REPEAT_INTERVAL = 86400000L
    private const val WORK_MANAGER_TAG = "MsgWorkHandler"
    private const val MSG_WORKER_ALREADY_SET = "com.vallelia.jio.msgsdk.MSG_WORKER_ALREADY_SET"
    private const val TAG = "MessageService"
  }

}
