/*
 * Supports contact backup and restore: it schedules and cancels the backup jobs and timers, lists
 * the device accounts that can sync contacts, hashes contacts, converts timestamps, builds
 * authenticated image URLs and turns stored states into status codes. The account methods form a
 * chain: getOrderedAccounts reads AccountManager, getContactBackupAccounts keeps accounts with a
 * contacts sync adapter, and getAccounts, getAccountMap and getAccountsMap key that result by
 * name. setBackupAlarm and setBackupCancelAlarm both use JobScheduler job id 5643, so scheduling
 * one replaces the other. Timing values such as retry times and cancel deadlines persist in
 * AMPreferences between calls.
 */
package com.vallelia.jio.jiosdk.contact

import com.facebook.network.connectionclass.DeviceBandwidthSampler

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.SyncAdapterType
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.os.Build
import android.os.PersistableBundle
import android.provider.ContactsContract
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.contact.backup.ServiceHandler
import com.vallelia.jio.jiosdk.receiver.BackupHandlerReceiver
import com.vallelia.jio.jiosdk.service.BackupHandlerReceiverService
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.ObjectOutputStream
import java.io.UnsupportedEncodingException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.sql.Timestamp
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutionException
import unnamed.AMPreferences
import unnamed.AppRuntime
import unnamed.SecretGenerator
import unnamed.BackupCallback
import unnamed.ContactBackupNotifier
import unnamed.DeviceDetailsLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import unnamed.FileProviderUris
import unnamed.JioRestoreInfo
import unnamed.LogUtils
import com.bumptech.glide.load.model.LazyHeaders
import unnamed.ServiceLocator
import unnamed.BandwidthQuality
import unnamed.StringLookup

object AMUtils {

    private val TAG = AMUtils::class.java.simpleName

    /**
     * Resolved once, when the object is first initialized; getOrderedAccounts uses the provider to
     * look up the manufacturer name string.
     */
    private val sdkStringRepository = ServiceLocator.inject(StringLookup::class.java)
    private val sdkStringProvider = sdkStringRepository.value

    var contactSavingState: Boolean = false

    /**
     * Returns the current time plus 86,400,000 ms. Example: at now = 1,000 it returns 86,401,000.
     * It is the default deadline for the cancel timers when none is stored yet.
     */
    private fun calculateTime(): Long {
        val currentTime = System.currentTimeMillis()

        val futureDate = Date(currentTime + 24 * 60 * 60 * 1000L)
        //24 * 60 * 60 * 1000 --> 24 hour

        return futureDate.time
    }

    /**
     * The "#.##" pattern keeps at most two fraction digits and drops trailing zeros, so 3.14159
     * gives "3.14" and 2.0 gives "2". Infinite values are formatted as 0.0, giving "0". The
     * separator follows the default locale.
     */
    @JvmStatic
    fun formatDecimal(value: Double): String {
        val df = DecimalFormat("#.##")
        return df.format(if (value.isInfinite()) 0.0 else value)
    }

    /**
     * Builds a content fingerprint from the trimmed given and family name, every display number
     * reduced to its digits, and every trimmed email address, in that order and with no
     * separators, then hashes the result. Null parts add an empty string. Example: "Ana", "Roy"
     * and "+1 (555) 010" become "AnaRoy1555010" before hashing.
     */
    @JvmStatic
    fun hashValueFor(contact: Contact): String {
        val hashBuilder = StringBuilder()

        val structuredName = contact.structuredName
        if (structuredName != null)
            hashBuilder.append(if (structuredName.givenName != null) structuredName.givenName
                ?.trim({ it <= ' ' }) else "").append(if (structuredName.familyName != null) structuredName
                .familyName?.trim { it <= ' ' } else "")
        val phoneList = contact.phoneList
        if (phoneList != null)
            for (`object` in phoneList) hashBuilder.append(if (`object`?.displayNumber != null) `object`?.displayNumber
                ?.replace("[^0-9]".toRegex(), "") else "")
        val emailList = contact.emailList
        if (emailList != null)
            for (obj in emailList)
                hashBuilder.append(if (obj?.data != null) obj?.data?.trim { it <= ' ' } else "")
        val toHash = hashBuilder.toString()

        // getMD5 returns a 32-character lowercase hex string for this algorithm.
        return getMD5(toHash, "MD5")
    }

    private val mContactHelperListener: BackupCallback? = null

    /**
     * Builds a comma-separated list of single-quoted names and skips names already present.
     * Example: an empty builder given "a", then "b", then "a" again ends as 'a','b'.
     */
    @JvmStatic
    fun appendLocalAccount(accountName: String, mAccountQueryBuilder: StringBuilder) {
        if (mAccountQueryBuilder.indexOf("'$accountName'") == -1) {
            if (mAccountQueryBuilder.length > 0) mAccountQueryBuilder.append(",")
            mAccountQueryBuilder.append("'").append(accountName).append("'")
        }
    }

    @JvmStatic
    fun isEmpty(list: List<Any>?): Boolean {
        return list == null || list.size <= 0
    }

    @JvmStatic
    fun isEmpty(map: Map<*, *>?): Boolean {
        return map == null || map.size <= 0
    }

    /**
     * Matches on account type only, ignoring case. getContactBackupAccounts passes adapters for
     * the contacts authority only, so a true result means some contacts adapter serves this
     * account type.
     */
    private fun isContactBackupSyncAccount(ac: Account, syncAdapters: ArrayList<SyncAdapterType>): Boolean {
        for (sa in syncAdapters) {
            if (sa.accountType.equals(ac.type, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    @Synchronized
    fun setBackupAlarm(
        mContext: Context?,
        localTimeInMillis: Long,
        mIsFromAutoBackup: Boolean,
        am_jio_is_force_auto: Boolean
    ) {
        // The requested time is reconciled with any pending server retry time. The result is only
        // logged; the job below has no start time.
        var localTimeInMillis = localTimeInMillis

        val localRetryTime = AMPreferences.getLong(mContext, "contact_server_retry_time")
        // A stored retry time at or after the requested time wins. Example: requested 1,000 with
        // retry 1,500 gives 1,500. With retry 500, 1,000 is kept and the outdated retry time is
        // reset to 0.
        if (localRetryTime >= localTimeInMillis) {
            localTimeInMillis = localRetryTime
        } else {
            AMPreferences.applyLong(mContext, "contact_server_retry_time", 0L)
        }

        LogUtils.logAtLevel(TAG, "Time on Which contact Backup will Launch: " + convertMillisInServerFormat(localTimeInMillis), 3)

        val currentapiVersion = Build.VERSION.SDK_INT
        val pMyExtras = PersistableBundle()
        // PersistableBundle.putBoolean exists only from API 22, so on older devices the job runs
        // with empty extras.
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            pMyExtras.putBoolean("is_from_auto", mIsFromAutoBackup)
            pMyExtras.putBoolean("am_jio_is_force_auto", am_jio_is_force_auto)
        }
        val builder: JobInfo.Builder
        try {
            val am = mContext?.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
            // Clears any job with this id first, whether it is the periodic backup job or the
            // cancel timer from setBackupCancelAlarm.
            am?.cancel(5643)

            // am can only be non-null when mContext was non-null, so the assertion on mContext
            // below holds.
            if (am != null) {
                builder = JobInfo.Builder(
                    5643, ComponentName(
                        mContext!!,
                        BackupHandlerReceiverService::class.java
                    )
                )
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPersisted(false)
                    .setExtras(pMyExtras)
                    .setPeriodic(86400000L)
                    .setRequiresCharging(false)
                am.schedule(builder.build())
            }
        } catch (e: Exception) {
            // A scheduling failure is printed and otherwise ignored, so the caller cannot tell
            // whether a job exists.
            e.printStackTrace()
        }
    }

    /**
     * Reads input as a UTC time in "yyyy-MM-dd HH:mm:ss.SSS" and formats it in the device's
     * default zone, using outPutFormat or, when that is null or empty, the same pattern. Example:
     * 10:00:00.000 UTC shows as 15:30:00.000 on a UTC+5:30 device. Unparsable input throws
     * ParseException.
     */
    @Throws(ParseException::class)
    fun convertTimeToLocalTimeZone(input: String?, outPutFormat: String?): String {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
        format.timeZone = TimeZone.getTimeZone("UTC")
        val output: SimpleDateFormat
        val date = format.parse(input)
        if (TextUtils.isEmpty(outPutFormat)) {
            output = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
        } else {
            output = SimpleDateFormat(outPutFormat)
        }
        output.timeZone = TimeZone.getDefault()
        return output.format(date)
    }

    @JvmStatic
    fun saveBackupLogs(mContext: Context?, text: String) {
    }

    fun saveCabLogs(mContext: Context?, text: String) {
    }

    fun saveBackupRequest(mContext: Context?, text: String) {
    }

    /**
     * Appends logText and one line break to fileName in the app's external files directory,
     * creating the file if needed. Creation and write errors are printed and swallowed.
     */
    private fun saveLogsInFile(mContext: Context?, logText: String, fileName: String) {
        val rootPath = mContext?.getExternalFilesDir(null)
        val root = File(rootPath, fileName)
        if (!root.exists()) {
            try {
                root.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        try {
            // The second FileWriter argument opens the file in append mode, so earlier lines are
            // kept.
            val writer = BufferedWriter(FileWriter(root, true))
            writer.append(logText)
            writer.newLine()
            writer.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }


    /**
     * Maps each account name to its display name, then always adds "Device" to "Device" last. When
     * an account of a labelled type has a name that is already a key, its key becomes
     * "Label(name)". Example: name x of an unlabelled type gives x to x. A second x whose type has
     * label D gives key "D(x)" with value D.
     */
    fun getAccountMap(contactBackupAccounts: ArrayList<Account>): HashMap<String, String> {
        val retValue = HashMap<String, String>()
        for (account in contactBackupAccounts) {
            var accountName = account.name

            if (ACCOUNT_NAME_MAP.containsKey(account.type) && retValue.containsKey(accountName)) {
                accountName = getAccountDisplayName(account.type, accountName) + "(" + accountName + ")"
            }
            retValue[accountName] = getAccountDisplayName(account.type, accountName)
        }
        retValue["Device"] = "Device"
        return retValue
    }

    /**
     * A labelled type wins over the name. Otherwise the name is returned, or "" when both miss.
     */
    fun getAccountDisplayName(accountType: String?, accountName: String?): String {
        if (ACCOUNT_NAME_MAP.containsKey(accountType)) {
            return ACCOUNT_NAME_MAP[accountType] ?: ""
        } else if (accountName != null) {
            return accountName
        }
        return ""
    }

    /**
     * Read-only lookup from account type to a fixed display label. It is used by every method that
     * names or de-duplicates accounts.
     */
    private val ACCOUNT_NAME_MAP: Map<String, String> = createMap()

    private fun createMap(): Map<String, String> {
        val aMap = HashMap<String, String>()
        aMap["com.osp.app.signin"] = "Samsung Account"
        aMap["com.xiaomi"] = "Mi Account"
        return Collections.unmodifiableMap(aMap)
    }

    /**
     * Lists the names of contact-syncable accounts, sorted and de-duplicated by their lowercase
     * form. Names differing only in case collapse to the last one seen. Example: "bob" and "Alice"
     * give ["Alice", "bob"]. A CopyOnWriteArrayList is returned so getAccountsForSettings can
     * insert into it.
     */
    fun getAccounts(context: Context?): CopyOnWriteArrayList<String> {
        val map = TreeMap<String, String>()
        val orderedAccountList = getOrderedAccounts(context)
        val contactBackupAccounts = getContactBackupAccounts(context, orderedAccountList)
        for (account in contactBackupAccounts) {
            var accountName = account.name
            if (ACCOUNT_NAME_MAP.containsKey(account.type) && map.containsKey(accountName)) {
                accountName = getAccountDisplayName(account.type, accountName) + "(" + accountName + ")"
            }
            map[accountName.lowercase(Locale.getDefault())] = accountName
        }
        return CopyOnWriteArrayList(map.values)
    }

    /**
     * Returns the same map as getAccountMap on the filtered ordered accounts.
     */
    fun getAccountsMap(context: Activity?, skipMIAccount: Boolean): HashMap<String, String> {
        return getAccountMap(getContactBackupAccounts(context, getOrderedAccounts(context)))
    }

    /**
     * Cancels the scheduled backup job
     */
    @JvmStatic
    @Synchronized
    fun cancelBackupAlarm(mContext: Context?) {
        val am = mContext?.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
        // Cancels job 5643, whichever of the two job kinds is pending under that id.
        am?.cancel(5643)
    }


    /**
     * Schedules the backup cancellation job
     */
    fun setBackupCancelAlarm(context: Context?) {
        // Reads the stored deadline, or now plus 24 hours when none exists, and writes it back.
        // Repeated calls therefore keep the first deadline until the key is removed.
        val cancelBackupAlarmTime = AMPreferences.getLongOrDefault(
            context,
            "cancel_backup_alarm_time", calculateTime()
        )
        AMPreferences.applyLong(context, "cancel_backup_alarm_time", cancelBackupAlarmTime)

        val currentapiVersion = Build.VERSION.SDK_INT
        val pMyExtras = PersistableBundle()
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // This marker is what cancelAlarm checks to tell this timer from the periodic backup
            // job.
            pMyExtras.putInt("cancel_type", 0)
        }

        try {
            val jobScheduler = context?.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
            val jobInfo = context?.let {
                JobInfo.Builder(
                    5643,
                    ComponentName(
                        it,
                        BackupHandlerReceiverService::class.java
                    )
                )
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPersisted(false)
                    .setExtras(pMyExtras)
                    .setMinimumLatency((cancelBackupAlarmTime - System.currentTimeMillis()).coerceAtLeast(0L))
                    .build()
            }
            if (jobInfo != null && jobScheduler != null) jobScheduler.schedule(jobInfo)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Only alarmType 1 does anything: it sets a wake-up alarm at the stored restore-cancel
     * deadline, which defaults to now plus 24 hours and is persisted the same way as the backup
     * deadline. Any other value is ignored.
     */
    fun setCancelAlarm(alarmType: Int, context: Context?) {
        if (alarmType == 1) {
            val intent = createCancelAlarmIntent(ContactEnums.AlarmCancelType.CANCEL_ALARM_TO_CANCEL_RESTORE, context)

            val cancelRestoreAlarmTime = AMPreferences.getLongOrDefault(
                context,
                "cancel_restore_alarm_time", calculateTime()
            )
            AMPreferences.applyLong(context, "cancel_restore_alarm_time", cancelRestoreAlarmTime)
            val am = context?.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            if (intent != null && am != null) am.set(
                AlarmManager.RTC_WAKEUP,
                cancelRestoreAlarmTime,
                intent
            )
        }
    }

    /**
     * Builds a broadcast to BackupHandlerReceiver with cancel_alarm set and cancel_type 0 for
     * backup or 1 for restore. Each type has its own request code, so the two PendingIntents do
     * not replace each other. FLAG_UPDATE_CURRENT refreshes the extras. A null or other type
     * returns null.
     */
    @JvmStatic
    fun createCancelAlarmIntent(intentType: ContactEnums.AlarmCancelType?, context: Context?): PendingIntent? {
        val intentCancel = Intent(context, BackupHandlerReceiver::class.java)
        intentCancel.putExtra("cancel_alarm", true)
        intentCancel.action = "com.meldalia.cloud.tej.amiko.BACKUP_HANDLER_RECEIVER"
        var pendingIntentToService: PendingIntent? = null

        if (intentType == ContactEnums.AlarmCancelType.CANCEL_ALARM_TO_CANCEL_BACKUP) {
            intentCancel.putExtra("cancel_type", 0)
            pendingIntentToService = PendingIntent.getBroadcast(
                context, 235457, intentCancel,
                JioUtils.getImmutableFlag(
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
        } else if (intentType == ContactEnums.AlarmCancelType.CANCEL_ALARM_TO_CANCEL_RESTORE) {
            intentCancel.putExtra("cancel_type", 1)
            pendingIntentToService = PendingIntent.getBroadcast(
                context, 23458, intentCancel,
                JioUtils.getImmutableFlag(
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
        }
        return pendingIntentToService
    }

    @JvmStatic
    fun cancelAlarm(context: Context?, intent: PendingIntent?) {
        // Null input is ignored. Other PendingIntents are still cancelled in AlarmManager, and
        // only the backup-cancel intent also reaches the job check below.
        if (context == null || intent == null) return
        (context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager)?.cancel(intent)
        // The backup cancel timer is job 5643 carrying "cancel_type" (setBackupCancelAlarm). The
        // daily backup job shares the id, so only the timer is cancelled.
        if (intent == createCancelAlarmIntent(ContactEnums.AlarmCancelType.CANCEL_ALARM_TO_CANCEL_BACKUP, context)) {
            val js = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
            // If the scheduler service is missing, the null-aware chain yields null, the
            // comparison with true fails, and no job is cancelled.
            if (js?.allPendingJobs?.any { it.id == 5643 && it.extras.containsKey("cancel_type") } == true) js?.cancel(5643)
        }
    }

    /**
     * Uses the device's default zone and locale, to millisecond precision.
     */
    @JvmStatic
    fun getCurrentPrintableTimeStamp(): String {
        val s = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
        return s.format(Date())
    }

    /**
     * Locale.US keeps the digits ASCII. The six S letters pad milliseconds to six digits, so 123
     * ms prints as "000123". The time zone is the device default.
     */
    fun convertMillisInServerFormat(timeInMillis: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS", Locale.US)
        val resultdate = Date(timeInMillis)
        return sdf.format(resultdate)
    }

    /**
     * Text containing a dash is parsed by Timestamp.valueOf in JDBC form, in the default zone.
     * Other text is parsed as a decimal millisecond count, and null gives 0. A signed number such
     * as "-5" also contains a dash and makes Timestamp.valueOf throw IllegalArgumentException.
     */
    @JvmStatic
    fun convertStringToMillis(timeInString: String?): Long {
        if (timeInString != null && timeInString.contains("-")) {
            val timestamp = Timestamp.valueOf(timeInString)
            return timestamp.time
        }
        return timeInString?.toLong() ?: 0L
    }

    /**
     * Clears the stored backup transaction data
     *
     * @param context
     */
    @JvmStatic
    fun clearBackupData(context: Context?) {


        // Removes the active transaction id and backup status before the temporary mapping rows
        // are deleted.
        AMPreferences.removeKey(context, "active_transaction_id")
        AMPreferences.removeKey(context, "backup_status")


        // A null selection deletes every row under this URI.
        context?.contentResolver?.delete(FileProviderUris.BackupMappingTemp.getContentUri(), null, null)

        context?.applicationContext?.let {
            // Sends a not-running backup status with the application context, so no Activity
            // context is kept.
            ContactBackupNotifier.INSTANCE.sendBackupStatus(it, false, null)
        }
    }

    /**
     * Scales by the display density. Example: 16 dp at density 2.0 gives 32 px.
     */
    @JvmStatic
    fun convertDpToPx(dimension: Float, context: Context?): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimension, context?.resources?.displayMetrics)
    }

    @JvmStatic
    fun getMD5(input: String, algo: String?): String {
        val sb = StringBuilder()
        try {
            val messageDigest = MessageDigest.getInstance(algo)
            val messageDigestBytes = messageDigest.digest(input.toByteArray(charset("utf-8")))
            // Signum 1 makes the digest a positive number. toString(16) drops leading zero bytes,
            // so a digest starting 0x0A prints one character short, and the loop restores the
            // zero.
            val no = BigInteger(1, messageDigestBytes)
            sb.append(no.toString(16))
            // Padding targets 32 characters, the length of an MD5 digest. Longer digests are left
            // as they are.
            while (sb.length < 32) {
                sb.insert(0, "0")
            }
            return sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            // An unknown algorithm or charset returns the still-empty builder, that is, an empty
            // string.
            return sb.toString()
        } catch (e: UnsupportedEncodingException) {
            return sb.toString()
        }

    }

    /**
     * @return account list with "Device" as the first entry.
     */
    @JvmStatic
    fun getAccountsForSettings(context: Context?): CopyOnWriteArrayList<String> {
        val accountList = getAccounts(context)
        // Inserted at index 0, so "Device" comes before the account names, which are already
        // sorted.
        accountList.add(0, "Device")

        return accountList
    }

    /**
     * Builds an image url carrying the request headers.
     *
     * @param url
     * @param context
     * @return url with headers
     */
    @JvmStatic
    fun getGlideURL(url: String?, context: Context): GlideUrl {
        val jioUser = JioUtils.fetchUserDetails(context)
        val builder = LazyHeaders.Builder()

        if (JioBackgroundService.buildAuthHeader(context) != null) {
            JioBackgroundService.buildAuthHeader(context)?.let {
                builder.addHeader("Authorization", it)
            }
        }

        if (jioUser?.title != null) {
            jioUser.title?.let { builder.addHeader("X-User-Id", it) }
        }

        if (DeviceDetailsLoader.getDeviceDetails(context) != null && DeviceDetailsLoader.getDeviceDetails(context)?.getAndroid_id(context) != null) {
            DeviceDetailsLoader.getDeviceDetails(context)?.getAndroid_id(context)?.let {
                builder.addHeader("X-Device-Key", it)
            }
        }

        builder.addHeader("X-Api-Key", "YOUR_API_KEY")
        if (DeviceDetailsLoader.getDeviceDetails(context) != null && DeviceDetailsLoader.getDeviceDetails(context)?.getClient_version() != null) {
            builder.addHeader(
                "X-Client-Details",
                "clientType:ANDROID; appVersion:" + DeviceDetailsLoader.getDeviceDetails(context)
                    ?.getClient_version()
            )
        }
        val sharedPreferences = context.getSharedPreferences(
            "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_UPLOAD_PAUSE_RESUME",
            Context.MODE_PRIVATE
        )
        // A stored session id is reused. Otherwise a new one of 32 random hex characters plus 'c'
        // (33 characters) is created and passed to JioUtils.updateSessionId.
        val sessionIdSP = sharedPreferences.getString("sessionId", "")
        if (!TextUtils.isEmpty(sessionIdSP)) {
            if (sessionIdSP != null) builder.addHeader("X-Session-Id", sessionIdSP)
        } else {
            val sessionId = Util.getRandomHexString(32) + 'c'
            JioUtils.updateSessionId(context, sessionId)
            builder.addHeader("X-Session-Id", sessionId)
        }
        builder.addHeader(
            "X-App-Secret",
            SecretGenerator.generate(DriveConstants.appUuid)
        )
        builder.addHeader("Accept-Language", "en")
        return GlideUrl(url, builder.build())
    }

    /**
     * Downloads the image at baseDownloadUrl plus url through Glide with the headers above and
     * re-encodes it as PNG. The quality value is ignored for PNG. submit().get() blocks the
     * calling thread, which Glide does not allow on the main thread. Interruption or a failed load
     * returns null.
     */
    fun getImageBytes(context: Context, url: String, width: Int, height: Int): ByteArray? {
        try {
            val progressiveGlideUrl = getGlideURL(AppUrls.instance.baseDownloadUrl + url, context)

            val futureTarget = Glide.with(context.applicationContext).asBitmap()
                .load(progressiveGlideUrl)


            val mBitmap = futureTarget.submit().get() as Bitmap
            val dadB = ByteArrayOutputStream()
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, dadB)
            return dadB.toByteArray()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        }

        return null
    }

    @JvmStatic
    fun startSampling(): Boolean {
        var isSamplingStarted = false
        val profiler = DeviceBandwidthSampler.getInstance()
        if (profiler == null || !profiler.isSampling()) {
            isSamplingStarted = true
            val sampler = DeviceBandwidthSampler.getInstance()
            sampler?.startSampling()
        }
        return isSamplingStarted
    }

    fun stopSampling(samplingStarted: Boolean) {
        if (samplingStarted) {
            val profiler = DeviceBandwidthSampler.getInstance()
            profiler?.stopSampling()
        }
    }

    /**
     * Reparses inputDate from defaultFormat into eventFormat, both in the default locale. Input
     * that does not match defaultFormat is returned unchanged instead of failing.
     */
    fun getDateInEventFormat(
        defaultFormat: String?,
        eventFormat: String?,
        inputDate: String?
    ): String? {
        var outputDate = inputDate
        val inputFormat = SimpleDateFormat(defaultFormat, Locale.getDefault())
        val outputFormat = SimpleDateFormat(eventFormat, Locale.getDefault())
        try {
            val date = inputFormat.parse(inputDate)
            outputDate = outputFormat.format(date)
        } catch (ignored: ParseException) {
        }

        return outputDate
    }

    /**
     * Java-serializes obj, where null becomes a null reference. On an IOException such as a
     * non-serializable field, the bytes written so far are returned, possibly just the stream
     * header.
     */
    fun getBytesOfObject(obj: Any?): ByteArray {

        val bos = ByteArrayOutputStream()
        try {
            val out = ObjectOutputStream(bos)
            out.writeObject(obj)
            out.flush()
            out.close()
            bos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return bos.toByteArray()
    }

    /**
     * Get the status of the restore
     *
     * @param mContext
     * @return
     */
    @JvmStatic
    fun getRestoreStatus(mContext: Context?): Int {
        var status = 102
        val isNetworkValid =
            if (AppRuntime.loggingEnabled) 101 else 102
        val lastRecordStatus = ServiceHandler.getRestorePreferenceState(mContext?.applicationContext)
        if (isNetworkValid != 102 || lastRecordStatus != 102) {
            if (isNetworkValid == 102 && lastRecordStatus == 101)
                status = 105
            else if (isNetworkValid == 101 && lastRecordStatus == 101)
                status = 101
            else if (isNetworkValid == 101 && lastRecordStatus == 104)
                status = 101
            else if (isNetworkValid == 102 && lastRecordStatus == 104)
                status = 104
        }

        return status
    }

    /**
     * Get the status of the backup
     *
     * @param mContext
     * @return
     */
    @JvmStatic
    fun getBackupStatus(mContext: Context?): Int {
        var status = 102
        val isNetworkValid =
            if (AppRuntime.analyticsEnabled) 101 else 102
        val lastRecordStatus = ServiceHandler.getBackupPreferenceState(mContext?.applicationContext)
        if (lastRecordStatus == 100 || (isNetworkValid == 102 && lastRecordStatus == 101))
            status = 100
        else if (isNetworkValid == 101 && lastRecordStatus == 101)
            status = 101

        return status
    }

    @JvmStatic
    fun getRestoreState(context: Context?): JioRestoreInfo {
        val jioRestoreInfo = JioRestoreInfo()
        // Reads the percentage from the preference file, with "0" as the default.
        val percentage = AMPreferences.getStringFromFile(
            context,
            AMPreferences.preferenceFileName,
            "percentage", "0"
        )

        // The text is parsed as a double and its absolute value is stored, so "-12.5" becomes
        // "12.5" and "0" becomes "0.0". Non-numeric text throws NumberFormatException.
        jioRestoreInfo.percentage =
            if (percentage != null) Math.abs(java.lang.Double.valueOf(percentage)).toString() else null
        jioRestoreInfo.totalCount =
            AMPreferences.getInt(context, "total_count")
        // Integer.MIN_VALUE is returned when no process id has been stored.
        jioRestoreInfo.processId =
            AMPreferences.getIntOrDefault(context, "process_id", Integer.MIN_VALUE)

        return jioRestoreInfo
    }

    fun updateRestoreState(
        context: Context?,
        totalCountRecords: Int,
        perc: String?,
        processId: Int
    ) {
        // Nothing is written while no user details are available.
        if (JioUtils.fetchUserDetails(context) != null) {
            AMPreferences.applyInt(
                context,
                "total_count",
                totalCountRecords
            )
            AMPreferences.applyString(context, "percentage", perc)
            AMPreferences.applyInt(context, "process_id", processId)
        }
    }

    @JvmStatic
    fun updateBackupBatteryCondition(context: Context?) {
        // Stores 8001 when ServiceHandler reports enough battery, and 8002 otherwise.
        AMPreferences.applyInt(
            context,
            "am_backup_battery_key",
            if (ServiceHandler.isBatterySufficient(context)) 8001 else 8002
        )
    }

    /**
     * Sets DriveConstants.bufferSize from the packet_size stored for this network type's name.
     * Example: a row with 65536 sets 65536. No row sets 32768. A null cursor, from a missing
     * context or provider, leaves the size unchanged.
     */
    @JvmStatic
    fun changeChunkSize(networkType: BandwidthQuality?, context: Context?) {
        var cursor: Cursor? = null
        val contentResolver = context?.contentResolver
        if (contentResolver != null) {
            cursor = contentResolver.query(
                FileProviderUris.NetworkProfileDetails.getContentUri(), arrayOf("packet_size"), "network_type=?",
                arrayOf(networkType?.name), null
            )
        }
        if (cursor != null && cursor.count <= 0) {
            DriveConstants.bufferSize = 32768
            LogUtils.debug("Bandwidth", "Chunk Size Not Available:" + 32768)
            cursor.close()
            return
        }
        if (cursor != null && cursor.count > 0) {
            cursor.moveToFirst()
            DriveConstants.bufferSize = cursor.getInt(0)
            LogUtils.debug("Bandwidth", "Chunk Size Available:" + DriveConstants.bufferSize)
        }
        cursor?.close()
    }

    @JvmStatic
    fun rescanContactAccounts(context: Context?) {
        val jioUser = JioUtils.fetchUserDetails(context)
        // Runs only with a context, both contacts permissions granted and a signed-in user.
        if (context != null && ContextCompat.checkSelfPermission(context, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(context, "android.permission.WRITE_CONTACTS") == PackageManager.PERMISSION_GRANTED && jioUser != null
        ) {
            SharedSettingManager.getInstance()?.deleteAccountsFromSettings(context)
            val accountsForSettings = getAccountsForSettings(context)
            val currentAppSettings = SharedSettingManager.getInstance()?.getCurrentAppSettings(context)
            val newAccountSettings = ArrayList<AccountSettingsModel>()
            // Account list of the last stored account setting
            val savedAccountSettings = currentAppSettings?.lastOrNull { model ->
                model != null && model.accountSettingsModelList != null
                        && model.settingID == DriveConstants.SettingKey.ACCOUNT_SETTING.getId()
            }?.accountSettingsModelList
            // Each current account, plus "Device", becomes a new model with sync enabled.
            for (accountName in accountsForSettings) {
                val accountModel = AccountSettingsModel()
                accountModel.accountName = accountName
                accountModel.syncEnabled = true
                newAccountSettings.add(accountModel)
            }
            if (savedAccountSettings != null && savedAccountSettings.size > 0) {
                // Removes accounts already saved, using the models' equals, so only new ones
                // remain.
                newAccountSettings.removeAll(savedAccountSettings)
            }
            // When no saved list exists, nothing is written even if accounts were found.
            if (newAccountSettings.size > 0 && savedAccountSettings != null) {
                val settings = CopyOnWriteArrayList<SettingModel>()
                val userId = jioUser.title
                // New accounts are appended to the saved list, so earlier per-account choices
                // stay, and the merged list is written as one ACCOUNT_SETTING.
                savedAccountSettings.addAll(newAccountSettings)
                val settingModel = SettingModel()
                val settingType = DriveConstants.SettingKey.ACCOUNT_SETTING
                settingModel.settingID = settingType.getId()
                settingModel.settingName = settingType.getName()
                settingModel.accountSettingsModelList = savedAccountSettings
                settingModel.currentValue = "Contact backup Accounts"
                settingModel.userId = userId
                settings.add(settingModel)
                if (!settings.isEmpty()) {
                    SettingHelper.getInstance()?.updateCurrentSettings(context, settings)
                }
            }
        }
    }

    /**
     * The lookup key is the map key from getAccountsMap: the account name, or "Label(name)" for a
     * disambiguated duplicate.
     */
    fun getAccountofId(context: Context, accountId: String?): Account? {
        val accountList = getAccountsMap(context)
        return accountList[accountId]
    }

    /**
     * Scans all accounts for a case-insensitive match on both name and type. With several matches,
     * which one is returned depends on HashMap iteration order.
     */
    fun getAccountofId(context: Context, accountId: String?, accountType: String?): Account? {
        val accountList = getAccountsMap(context)
        val accounts = ArrayList<Account>(accountList.values)
        for (i in accounts.indices) {
            if (accounts[i].name.equals(accountId, ignoreCase = true) && accounts[i].type.equals(
                    accountType,
                    ignoreCase = true
                )
            )
                return accounts[i]
        }
        return null
    }

    /**
     * Uses the same keying as getAccountMap but keeps the Account objects and adds no "Device"
     * entry. A null context gives an empty map.
     */
    @JvmStatic
    fun getAccountsMap(context: Context?): HashMap<String, Account> {
        val retValue = HashMap<String, Account>()
        val accounts = context?.let { getOrderedAccounts(it) }
        val contactBackupAccounts = accounts?.let { getContactBackupAccounts(context, it) } ?: emptyList<Account>()

        for (account in contactBackupAccounts) {
            var accountName = account.name
            if (ACCOUNT_NAME_MAP.containsKey(account.type) && retValue.containsKey(accountName))
                accountName =
                    getAccountDisplayName(account.type, accountName) + "(" + accountName + ")"
            retValue[accountName] = account
        }
        return retValue
    }

    fun getContactBackupAccounts(
        context: Context?,
        accounts: ArrayList<Account>
    ): ArrayList<Account> {
        val syncAdapters = ContentResolver.getSyncAdapterTypes()
        val syncAdaptersForContacts = ArrayList<SyncAdapterType>()
        val contactSyncableAccounts = ArrayList<Account>()
        for (sa in syncAdapters) {
            // Keeps system sync adapters for the contacts authority that either upload or are
            // always syncable.
            if ((sa.supportsUploading() || sa.isAlwaysSyncable()) && (sa.authority
                    .equals("com.android.contacts", ignoreCase = true))
            ) {
                syncAdaptersForContacts.add(sa)
            }
        }
        for (ac in accounts) {
            val isCabAccount = AMUtils.isContactBackupSyncAccount(ac, syncAdaptersForContacts)
            // getIsSyncable returns a positive value only when syncing is enabled, so unknown
            // (negative) and disabled (0) accounts are dropped.
            if (ContentResolver.getIsSyncable(
                    ac,
                    "com.android.contacts"
                ) > 0 && isCabAccount
            ) {
                contactSyncableAccounts.add(ac)
            }
            // The synthetic account from getOrderedAccounts is kept by name alone, even though no
            // sync adapter backs it.
            if (ac.name.equals("Mi Account", ignoreCase = true)) contactSyncableAccounts.add(ac)
        }
        return contactSyncableAccounts
    }

    @JvmStatic
    fun createRawQuery(): String {
        // Selects cached rows, ordered by section and then display name. NOCASE in SQLite folds
        // ASCII letters only.
        val selection = "is_cab_cached = 1"
        val sortOrder = "section COLLATE NOCASE ASC,display_name COLLATE NOCASE ASC"
        val rawQuery = StringBuilder()
        rawQuery.append("SELECT * FROM contact_info")
            .append(" WHERE ")
            .append(selection).append(" ORDER BY ").append(sortOrder)
        return rawQuery.toString()

    }


    /**
     * Puts the google accounts first, followed by the other non-skype accounts.
     * @param context
     * *
     * @return
     */
    fun getOrderedAccounts(context: Context?): ArrayList<Account> {
        // Accounts of the type tested in the first loop come first. Then every account of any
        // other type whose type does not contain the excluded substring follows, each group in
        // AccountManager order. Example: [B of another type, A of the first type, C of an excluded
        // type] gives [A, B].
        val manager = AccountManager.get(context)
        val accounts: Array<Account> = manager.accounts
        val googleAccount = ArrayList<Account>()
        val orderedAccountList = ArrayList<Account>()
        orderedAccountList.addAll(listOf(*accounts))

        //Adding all the google account to the ArrayList
        for (orderedAccountObj in orderedAccountList) {
            if (orderedAccountObj.type.equals("com.google", ignoreCase = true))
                googleAccount.add(orderedAccountObj)
        }
        //Adding all the other account except google and skype accounts to the ArrayList
        for (orderedAccountObj in orderedAccountList) {
            if (orderedAccountObj.type.equals(
                    "com.google",
                    ignoreCase = true
                ) || orderedAccountObj.type.contains("skype")
            )
                continue
            else
                googleAccount.add(orderedAccountObj)
        }
        var miContactCount: Int? = null
        if (context != null) {
            miContactCount = getMIContactCount(context)
        }
        // Compared with Build.MANUFACTURER, ignoring case.
        val xiaomiManfucaturerName = sdkStringProvider.getString("mi_manufacturer_name")
        // Add Fake account for Mi Device
        if (miContactCount != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (xiaomiManfucaturerName.equals(Build.MANUFACTURER, ignoreCase = true) && miContactCount > 0) {

                val miAccount = Account("Mi Account", "com.xiaomi")

                googleAccount.add(googleAccount.size, miAccount)
            }
        }
        return googleAccount
    }

    /**
     * Counts the raw contacts of the Xiaomi account type
     *
     * @param mContext - to query the ContactsContract database
     * @return - number of matching raw contacts
     */
    fun getMIContactCount(mContext: Context?): Int {
        var cursor: Cursor? = null
        var count = 0
        try {

            val projection =
                arrayOf("_id", "account_name", "account_type")
            val selection =
                "account_type IN ('com.xiaomi')"
            if(mContext != null && ContextCompat.checkSelfPermission(mContext, "android.permission.READ_CONTACTS")== PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, "android.permission.WRITE_CONTACTS")== PackageManager.PERMISSION_GRANTED) {
                cursor = mContext.contentResolver
                    .query(ContactsContract.RawContacts.CONTENT_URI, projection, selection, null, null)
                if (null != cursor) {
                    cursor.moveToFirst()
                    count = cursor.count
                    if (count > 0) {
                        val index = cursor.getColumnIndex("account_name")
                        cursor.getString(cursor.getColumnIndex("account_type"))
                        cursor.getString(index)
                    }
                    cursor.close()

                }
            }
        } catch (e: Exception) {
            cursor?.close()
            e.printStackTrace()
        }

        return count
    }

    /**
     * Splits on ';'. A backslash before \, ;, : or , yields that character literally, while any
     * other backslash is kept and the next character is read normally. Examples: a\;b;c gives
     * ["a;b", "c"], and "a;" gives ["a", ""]. Null or empty input gives [""], since the last token
     * is always added.
     */
    fun delimiterSeparatedToArrayList(value: String?): ArrayList<String> {
        val tokens = ArrayList<String>()
        val nSize = value?.length ?: 0
        var tokenBuilder = StringBuilder()
        var i = 0
        while (i < nSize) {
            val c: Char? = value?.get(i)
            // A backslash as the final character has nothing to escape and falls through as a
            // literal.
            if (c == '\\' && i < nSize - 1) {
                // An escaped character is taken as it is
                val unescaped = maybeUnescapeCharacter(value!![i + 1])
                if (unescaped != null) {
                    tokenBuilder.append(unescaped)
                    i++
                } else {
                    tokenBuilder.append(c)
                }
            } else if (c == ';') {
                tokens.add(tokenBuilder.toString())
                tokenBuilder = StringBuilder()
            } else {
                tokenBuilder.append(c)
            }
            i++
        }

        // Add last remaining token.
        tokens.add(tokenBuilder.toString())
        return tokens
    }

    /**
     * Returns the character to keep for an escape pair, or null when the pair is not a recognized
     * escape.
     */
    internal fun maybeUnescapeCharacter(nextChar: Char): String? {
        when (nextChar) {
            '\\', ';', ':', ',' -> return nextChar.toString()
            else -> return null
        }
    }

    fun isDeleteRestoreFunctionRequired(): Boolean {
        // Fixed to true; no condition is checked.
        val isDeleteRestoreFunctionRequired = true

        return isDeleteRestoreFunctionRequired
    }

    /**
     * Falls back to "1.1" when the package manager cannot find this package.
     */
    fun getAppVersion(context: Context): String {
        var version: String
        try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            version = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            version = "1.1"
        }

        return version
    }

    /**
     * Reads a raw resource into a string, joining its lines
     * @return file content as string
     */
    fun readFromFile(context: Context, rawFileResId: Int): String {
        var ret = ""
        val inputStream = context.resources.openRawResource(rawFileResId)

        val inputStreamReader = InputStreamReader(inputStream)

        val bufferedReader = BufferedReader(inputStreamReader)
        val sb = StringBuilder()

        var receiveString: String? = ""
        try {
            while (bufferedReader.readLine().also({ receiveString = it }) != null) {
                sb.append(receiveString)
            }
            inputStream.close()
            ret = sb.toString()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return ret
    }

    /**
     * Compares the registered network operator's name, not the SIM's. It returns true only when
     * the lowercased name contains "jio". A missing service or an empty name gives false, and null
     * is never returned.
     */
    fun isOnJioNetwork(context: Context): Boolean? {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val networkOperator = telephonyManager?.getNetworkOperatorName()
        if (TextUtils.isEmpty(networkOperator) || networkOperator == null || !networkOperator.lowercase(Locale.getDefault()).contains("jio")) {
            return false
        }
        return true
    }
}
