/*
 * Chooses the size of the next transfer chunk from the current network type and observed
 * throughput. setConnectionParams sets the lower and upper bounds and uploadType for the current
 * Wi-Fi or mobile subtype. getOptimumChunkSize steps the previous size up or down from a bandwidth
 * trend and clamps it. getOptimumChunkSizeAmiko instead uses per-second byte rates measured
 * against the baseline that initiateQualityCheck records, so that call should come first. All
 * state lives in this object and is shared by every caller without synchronisation.
 */
package com.vallelia.jio.jiosdk.detector

import com.facebook.network.connectionclass.ConnectionClassManager

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.TrafficStats
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log

import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.receiver.JioNetworkChangeReceiver
import com.vallelia.jio.jiosdk.sync.JioFileCache

import unnamed.ChunkAnalyser
import unnamed.LogUtils
import unnamed.QualityState
import unnamed.SignalQuality
import unnamed.Strength
import unnamed.TrendDirection

/**
 * The holder only wraps the object itself, so getInstance returns the same singleton as referring
 * to JioChunkSizeManager directly.
 */
object JioChunkSizeManager{
    class InstanceHolder{
        val manager: JioChunkSizeManager = JioChunkSizeManager
        companion object{
            val holder = JioChunkSizeManager.InstanceHolder()
        }
    }

    @JvmStatic
    fun getInstance(): JioChunkSizeManager{
        return JioChunkSizeManager.InstanceHolder.holder.manager
    }

    /**
     * FILE_THRESHOLD_SIZE_DEFAULT starts at 0 and nothing here assigns it; only writes through its
     * public field change it.
     */
    fun getfileThresholdSize(): Long {
        return FILE_THRESHOLD_SIZE_DEFAULT
    }

    private const val Tag = "RjilLogs"

    private val THRESH_SIZE_1MB: Long = 1 * 1024 * 1024
    /**
     * These two are public vars, so any reassignment changes them for every caller; their start
     * values are 262,144 and 2,097,152 bytes.
     */
    var THRESH_SIZE_256KB = THRESH_SIZE_1MB / 4
    var THRESH_SIZE_2MB = 2 * THRESH_SIZE_1MB
    private val THRESH_SIZE_4MB = 4 * THRESH_SIZE_1MB
    private const val DefaultChunkSize = 256*1024

    /**
     * Baseline counters taken by initiateQualityCheck; calculateSpeed subtracts them from the
     * current TrafficStats totals.
     */
    private var mStartRX: Long = 0
    private var mStartTX: Long = 0
    private var mStartRxUid: Long = 0
    private var mStartTxUid : Long = 0
    /**
     * When false, the per-UID counters are skipped and the Amiko logic falls back to the
     * device-wide rates.
     */
    private var AppUidFound = false
    private var mUid: Int = 0

    /**
     * Bytes-per-second rates written by calculateSpeed. The App values come from this app's UID
     * counters, the Mble values from the device-wide totals.
     */
    private var UpldAppBytes: Long = 0
    private var DnldAppBytes: Long = 0
    private var UpldMbleBytes: Long = 0
    private var DnldMbleBytes: Long = 0

    private var prevConnectionQuality: Strength? = null

    @JvmField
    var FILE_THRESHOLD_SIZE_DEFAULT: Long = 0

    /**
     * Fixed bounds for the Amiko path: 20,480 to 81,920 bytes.
     */
    private const val mLowerChunkSizeAmiko = 20480
    private const val mUpperChunkSizeAmiko = 81920
    /**
     * LowerChunkSize is the floor used by getOptimumChunkSize. setConnectionParams replaces both
     * values on each successful call; the defaults are 128 KB and 5 MB.
     */
    private var LowerChunkSize = 131072
    private var UpperChunkSize = 5242880

    private var startTime: Long = 0
    /**
     * Set by resetChunkSize. The next getOptimumChunkSize call that reaches the trend step
     * consumes it once.
     */
    private var resetChunk = false

    /**
     * Turned off by initiateQualityCheck when any counter is unsupported. After that,
     * calculateSpeed leaves the rates at their last values (0 at start), and nothing here turns it
     * back on.
     */
    private var TrafficSupportEnabled = true

    /**
     * The last size chosen by getOptimumChunkSize, starting at 256 KB. The method parameter of the
     * same name shadows it, which is why writes to it use the object name.
     */
    @JvmField
    var previousChunkSize = DefaultChunkSize.toLong()

    /**
     * Above the floor, the size goes through Util.nPowerOf2; at or below the floor, the floor
     * itself is returned.
     */
    private fun reduceChunkSize(previousChunkSize: Long): Long {
        return if (previousChunkSize > LowerChunkSize)
            Util.nPowerOf2(previousChunkSize)
        else
            LowerChunkSize.toLong()
    }

    /**
     * Looks up this app's UID. On any exception, AppUidFound becomes false and only device-wide
     * counters feed the rates.
     */
    private fun setAppUid(context: Context) {
        val packageManager = context.packageManager
        try {
            val appInfo = packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            mUid = appInfo.uid
            AppUidFound = true
        } catch (e: Exception) {
            AppUidFound = false
            e.printStackTrace()
        }

    }

    /**
     * Buckets a byte count into 32 KB bands: up to 32,768 is POOR, up to 65,536 is MODERATE, up to
     * 98,304 is GOOD and up to 131,072 is EXCELLENT. Larger values leave the quality unset. For
     * example, 81,920 falls in the GOOD band.
     */
    private fun setConnectionQuality(quality: QualityState, mbleBytes: Long) {

        if (mbleBytes <= 32 * 1024) {
            quality.setQuality(SignalQuality.POOR)
        } else if (mbleBytes <= 64 * 1024) {
            quality.setQuality(SignalQuality.MODERATE)
        } else if (mbleBytes <= 96 * 1024) {
            quality.setQuality(SignalQuality.GOOD)
        } else if (mbleBytes <= 128 * 1024) {
            quality.setQuality(SignalQuality.EXCELLENT)
        }
    }

    /**
     * Returns a QualityState whose position is the chosen chunk size. The trend comes from
     * ChunkAnalyser.classifyStep on the measured bandwidth and the previous size.
     */
    fun getOptimumChunkSize(previousChunkSize:Long, direction:Direction, timestamp:Long, content:Context, ccm:ConnectionClassManager?): QualityState {

        val quality = QualityState()
        // The timestamp is set before any early return, so even a disconnected result carries it.
        quality.timestamp = System.currentTimeMillis()

        LogUtils.debug("UploadChunkInitialSize", previousChunkSize.toString())

        var bandwidth: Long = 0

        // Without a ConnectionClassManager, the bandwidth is 0 and the step is classified from
        // that.
        var currentQuality = ccm?.downloadKBitsPerSecond
        bandwidth = currentQuality?.toLong() ?: 0
        val stepDirection = ChunkAnalyser.classifyStep(bandwidth, previousChunkSize)

        // An unknown status triggers a network init. The status is then read again, so a
        // disconnection found by that init is caught below.
        if (JioNetworkUtil.getInstance().getCurrentConnectionStatus() === JioNetworkUtil.ConnectionStatus.TYPE_UNKNOWN) {
            Util.logStatsInfo(content,"***Trigger** getOptimumChunkSize > InitNetwork ")
            JioNetworkChangeReceiver.instance.initNetwork(content)
        }

        if (JioNetworkUtil.getInstance().getCurrentConnectionStatus() === JioNetworkUtil.ConnectionStatus.TYPE_DISCONNECTED) {
            LogUtils.debug("RjilLogs", "No connection foi=und, returning 0")
            // A disconnected result has no position set, and previousChunkSize is left unchanged.
            return quality
        }

        quality.position = previousChunkSize
        Log.d("TestingOptimummValue", (ccm?.downloadKBitsPerSecond).toString())

        var currentLatency = previousChunkSize

        // A size below the floor is snapped to the floor and returned at once. This skips the
        // trend step, and a pending reset stays pending. For example, a previous 64 KB on LTE
        // (floor 2 MB) yields 2,097,152.
        if (currentLatency < LowerChunkSize) {
            quality.position = LowerChunkSize.toLong()
            prevConnectionQuality = null
            JioChunkSizeManager.previousChunkSize = LowerChunkSize.toLong()
            return quality
        }

            // decide based on trend
            if (stepDirection == TrendDirection.STEP_UP) {
                // increase
                currentLatency = currentLatency * 2
            } else if (stepDirection == TrendDirection.STEP_DOWN) {
                // decrease
                currentLatency = reduceChunkSize(currentLatency)
            }

        // After a STEP_UP doubling or a STEP_DOWN reduction, the size is clamped. Anything below
        // the floor becomes the floor. Anything above android_chunk_size megabytes from remote
        // config, or 20 MB if that is absent, becomes that cap. For example, 12 MB doubled to 24
        // MB is cut to 20,971,520.
        if (currentLatency < LowerChunkSize)
            currentLatency = LowerChunkSize.toLong()
        else if (currentLatency > 1024 * 1024 * (JioFileCache.getOrCreateInstance()?.remoteConfig?.getLong("android_chunk_size")
                        ?: 20L )) {
            currentLatency = 1024 * 1024 * (JioFileCache.getOrCreateInstance()?.remoteConfig?.getLong("android_chunk_size")
                    ?: 20L)
        }

        // A pending reset overrides the computed size with the floor and clears the flag, so it
        // applies to one call only.
        if (resetChunk) {
            resetChunk = false
            currentLatency = LowerChunkSize.toLong()
        }
        LogUtils.debug("ChunkAnalyser", "Ready to upload Chunk : " + currentLatency + " / " + 1024)
        LogUtils.debug("UploadChunkFinalSize", currentLatency.toString())

        quality.position = currentLatency

        // Storing the result lets callers read the latest decision from the shared field.
        JioChunkSizeManager.previousChunkSize = currentLatency
        return quality

    }

    /**
     * Starts from chunkSize and moves it in 1 MB steps based on the measured byte rates, then
     * clamps it to the Amiko bounds. The rates come from calculateSpeed, so they depend on the
     * baseline from initiateQualityCheck.
     */
    fun getOptimumChunkSizeAmiko(chunkSize: Long, direction: Direction?, timestamp: Long, content: Context?): QualityState {

        val quality = QualityState()
        quality.timestamp = System.currentTimeMillis()
        quality.position = chunkSize
        LogUtils.debug(Tag, "GetOptimumChunkSize called " + chunkSize)

        // Same unknown-status handling as getOptimumChunkSize: init the network, then re-check.
        if (JioNetworkUtil.getInstance().getCurrentConnectionStatus() === JioNetworkUtil.ConnectionStatus.TYPE_UNKNOWN)
            JioNetworkChangeReceiver.instance.initNetwork(content)

        if (JioNetworkUtil.getInstance().getCurrentConnectionStatus() === JioNetworkUtil.ConnectionStatus.TYPE_DISCONNECTED) {
            LogUtils.debug(Tag, "No connection foi=und, returning 0")
            // A disconnected result keeps position equal to the incoming chunkSize.
            return quality
        }
        var CurrChunkSize: Long = 0
        quality.position = chunkSize
        var appBytes: Long = 0
        var mbleBytes: Long = 0

        //Seconds elapsed since timestamp
        val NoOfSeconds = (System.currentTimeMillis() - timestamp) / 1000
        // These are whole seconds since the caller's timestamp; they only matter in the
        // device-wide branch below.
        LogUtils.debug(Tag, "NoOfSeconds is  $NoOfSeconds")

        //Calculate upload and download speed
        calculateSpeed()

        //Check Upload or download and determine App bytes or Mble bytes
        LogUtils.debug(Tag, "Before Switch direction App bytes are :::  $appBytes ::: MbleBytes are $mbleBytes")
        // The branch picks the download or upload rates and rounds each down to a multiple of 16;
        // for example, 1,000 becomes 992. A null direction leaves both at 0.
        when (direction) {
            Direction.DOWNLOAD -> {
                //Download data
                appBytes = DnldAppBytes
                appBytes = appBytes/16
                appBytes = appBytes*16
                mbleBytes = DnldMbleBytes
                mbleBytes = mbleBytes/16
                mbleBytes = mbleBytes*16
            }
            Direction.UPLOAD -> {
                appBytes = UpldAppBytes
                appBytes = appBytes/16
                appBytes = appBytes*16
                mbleBytes = UpldMbleBytes
                mbleBytes = mbleBytes/16
                mbleBytes = mbleBytes*16
            }
            else -> {
            }
        }
        LogUtils.debug(Tag, "Before if conditions App bytes are :::  $appBytes ::: MbleBytes are $mbleBytes")

        // With a known UID and app traffic, the size grows by 1 MB if it is at most the app rate,
        // or if it is larger but the device-wide rate is below the app rate. Otherwise it stays
        // the same. Without app data, a positive device-wide rate grows the size by 1 MB when the
        // size is at most that rate and under 3 seconds have passed; otherwise it shrinks by 1 MB.
        // With no traffic, the size stays the same.
        CurrChunkSize = chunkSize
        //Logic for App improvements
        if (AppUidFound && appBytes > 0) {
            if (CurrChunkSize > appBytes){
                if(mbleBytes<appBytes){
                    CurrChunkSize += 1024*1024
                }
            }else{
                CurrChunkSize += 1024*1024
            }
        } else if (mbleBytes > 0) {
            if (CurrChunkSize <= mbleBytes && NoOfSeconds<3){
                CurrChunkSize += 1024*1024
            }else{
                CurrChunkSize -= 1024*1024
            }
        }

        // The steps are 1 MB and the band is 20,480 to 81,920 bytes, so any increase lands on
        // 81,920. Any decrease lands on 20,480; for example, 40,960 minus 1,048,576 is negative
        // and becomes 20,480.
        if (CurrChunkSize < mLowerChunkSizeAmiko) {
            LogUtils.debug(Tag, "++++++++++++ increasing upto lower chunk size ")
            CurrChunkSize = mLowerChunkSizeAmiko.toLong()
        } else if (CurrChunkSize > mUpperChunkSizeAmiko) {
            LogUtils.debug(Tag, "++++++++++++ Limiting to upper chunk size ")
            CurrChunkSize = mUpperChunkSizeAmiko.toLong()
        }

        // These two checks only log when the app rate lies outside the band; they do not change
        // the result.
        if (appBytes < mLowerChunkSizeAmiko.toLong()) {
            LogUtils.debug(Tag, "++++++++++++ Need to decrease lower chunk size :: App bytes " + appBytes + " :: LowerChunk Size" + mLowerChunkSizeAmiko)
        }
        if (appBytes > mUpperChunkSizeAmiko.toLong()) {
            LogUtils.debug(Tag, "++++++++++++ Need to Increase Upper chunk size :: App bytes " + appBytes + " :: UpperChunk Size" + mUpperChunkSizeAmiko)
        }

        quality.position = CurrChunkSize
        LogUtils.debug(Tag, "Returning CurrChunkSize After calculations $CurrChunkSize")
        // The quality is graded from the clamped chunk size, not from the measured rate, so it
        // always lands between POOR and GOOD.
        setConnectionQuality(quality,CurrChunkSize)
        return quality

    }

    @SuppressLint("NewApi")
    private fun calculateSpeed() {
        if (!TrafficSupportEnabled)
            return
        var bytesAvailable: Long = 0
        var dBytesAvailable: Long = 0

        //Calculate AUid Details

        if (AppUidFound) {
            bytesAvailable = TrafficStats.getUidRxBytes(mUid) - mStartRxUid
            dBytesAvailable = TrafficStats.getUidTxBytes(mUid) - mStartTxUid
        }


        //Calculate Mobile Usage
        val rxBytes = TrafficStats.getTotalRxBytes() - mStartRX
        val txBytes = TrafficStats.getTotalTxBytes() - mStartTX
        var NoOfSeconds = (System.currentTimeMillis() - startTime) / 1000
        LogUtils.debug(Tag, "NoOfSeconds is calculate speed $NoOfSeconds")
        // Less than one elapsed second counts as 1, which avoids dividing by zero; the early rates
        // then equal the raw byte deltas.
        if (NoOfSeconds == 0L)
            NoOfSeconds = 1

        //Calculate Bytes Per Second
        UpldMbleBytes = txBytes / NoOfSeconds
        DnldMbleBytes = rxBytes / NoOfSeconds
        UpldAppBytes = dBytesAvailable / NoOfSeconds
        DnldAppBytes = bytesAvailable / NoOfSeconds
        LogUtils.debug(Tag, "upload App bytes are :::  $UpldAppBytes ::: upload MbleBytes are $UpldMbleBytes")
    }

    enum class Direction {
        UPLOAD, DOWNLOAD
    }

    @SuppressLint("NewApi")
    fun initiateQualityCheck(mContext: Context) {
        //Set UID
        setAppUid(mContext)
        if (AppUidFound) {
            mStartRxUid = TrafficStats.getUidRxBytes(mUid)
            mStartTxUid = TrafficStats.getUidTxBytes(mUid)
        }
        mStartRX = TrafficStats.getTotalRxBytes()
        mStartTX = TrafficStats.getTotalTxBytes()
        startTime = System.currentTimeMillis()

        LogUtils.debug(Tag, "Initial upload Bytes $mStartRX")
        LogUtils.debug(Tag, "Initial Download Bytes $mStartTX")
        LogUtils.debug(Tag, "Initial upload Bytes APP $mStartRxUid")
        LogUtils.debug(Tag, "Initial Download Bytes APP $mStartTxUid")

        // Any counter equal to UNSUPPORTED disables all later rate computation.
        if (mStartRX == TrafficStats.UNSUPPORTED.toLong() || mStartTX == TrafficStats.UNSUPPORTED.toLong() ||
                mStartRxUid == TrafficStats.UNSUPPORTED.toLong() || mStartTxUid == TrafficStats.UNSUPPORTED.toLong()) {
            LogUtils.debug(Tag, "Traffic stats is not supported on this device")
            TrafficSupportEnabled = false
        }
    }

    /**
     * Sets the floor, ceiling and uploadType from the current connection. Wi-Fi gets 2 MB to 20 MB
     * and COMPLETE, and mobile picks by subtype. Any other connection returns false and keeps the
     * previous values. For example, LTE gives 2,097,152 to 20,971,520 bytes and COMPLETE.
     */
    fun setConnectionParams(): Boolean {
        LogUtils.debug(Tag, "SetConnectionParams called on networ change")
        if (JioNetworkUtil.getInstance().getCurrentConnectionType() === JioNetworkUtil.NetworkType.TYPE_WIFI) {
            LogUtils.debug(Tag, "Conencted to WIFI ++++ ")
            LowerChunkSize = 2 * 1024 * 1024 //2Mb
            UpperChunkSize = 20 * 1024 * 1024 //20Mb
            uploadType = UploadType.COMPLETE
        } else if (JioNetworkUtil.getInstance().getCurrentConnectionType() === JioNetworkUtil.NetworkType.TYPE_MOBILE) {
            // The subtypes fall into bands. EDGE, CDMA, 1xRTT and IDEN get 128 to 256 KB. GPRS and
            // the other listed 3G types get 1 to 3 MB, except HSPAP, which goes to 5 MB. LTE gets
            // 2 to 20 MB. The upload type is set per subtype, separately from the band.
            when (JioNetworkUtil.getInstance().getCurrentNetworkSubtype()) {
                // An unknown subtype gets 128 KB to 5 MB with CHUNK. This is raised to 2 to 20 MB
                // on Android Q and later.
                TelephonyManager.NETWORK_TYPE_UNKNOWN -> {
                    LogUtils.debug(Tag, "TelephonyManager.NETWORK_TYPE_UNKNOWN")
                    LowerChunkSize = 128 * 1024
                    UpperChunkSize = 5 * 1024 * 1024
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        LowerChunkSize = 2 * 1024 * 1024 //2Mb
                        UpperChunkSize = 20 * 1024 * 1024 //20Mb
                    }

                    uploadType = UploadType.CHUNK
                }
                TelephonyManager.NETWORK_TYPE_GPRS -> {
                    LogUtils.debug(Tag, "TelephonyManager.NETWORK_TYPE_GPRS")
                    LowerChunkSize = 1024 * 1024 //1Mb
                    UpperChunkSize = 3 * 1024 * 1024 //3Mb
                    uploadType = UploadType.CHUNK
                }
                TelephonyManager.NETWORK_TYPE_EDGE -> {
                    LogUtils.debug(Tag, "TelephonyManager.NETWORK_TYPE_EDGE")
                    LowerChunkSize = 128 * 1024 //128KB
                    UpperChunkSize = 256 * 1024 //256KB
                    uploadType = UploadType.COMPLETE
                }
                TelephonyManager.NETWORK_TYPE_UMTS -> {
                    LogUtils.debug(Tag, "TelephonyManager.NETWORK_TYPE_UMTS")
                    LowerChunkSize = 1024 * 1024 //1Mb
                    UpperChunkSize = 3 * 1024 * 1024 //3Mb
                    uploadType = UploadType.CHUNK
                }
                TelephonyManager.NETWORK_TYPE_CDMA -> {
                    //CDMA: Either IS95A or IS95B
                    LogUtils.debug(Tag, "TelephonyManager.NETWORK_TYPE_CDMA")
                    LowerChunkSize = 128 * 1024 //128KB
                    UpperChunkSize = 256 * 1024 //256KB
                    uploadType = UploadType.CHUNK
                }
                TelephonyManager.NETWORK_TYPE_EVDO_0 -> {
                    LogUtils.debug(Tag, "TelephonyManager.NETWORK_TYPE_EVDO_0")
                    LowerChunkSize = 1024 * 1024 //1Mb
                    UpperChunkSize = 3 * 1024 * 1024 //3Mb
                    uploadType = UploadType.CHUNK
                }
                TelephonyManager.NETWORK_TYPE_EVDO_A -> {
                    LogUtils.debug(Tag, "TelephonyManager.NETWORK_TYPE_EVDO_A")
                    LowerChunkSize = 1024 * 1024 //1Mb
                    UpperChunkSize = 3 * 1024 * 1024 //3Mb
                    uploadType = UploadType.CHUNK
                }
                TelephonyManager.NETWORK_TYPE_1xRTT -> {
                    LogUtils.debug(Tag, "TelephonyManager.NETWORK_TYPE_1xRTT")
                    LowerChunkSize = 128 * 1024 //128KB
                    UpperChunkSize = 256 * 1024 //256KB
                    uploadType = UploadType.CHUNK
                }
                TelephonyManager.NETWORK_TYPE_HSDPA -> {
                    LogUtils.debug(Tag, "TelephonyManager.NETWORK_TYPE_HSDPA")
                    LowerChunkSize = 1024 * 1024 //1Mb
                    UpperChunkSize = 3 * 1024 * 1024 //3Mb
                    uploadType = UploadType.COMPLETE
                }
                TelephonyManager.NETWORK_TYPE_HSPA -> {
                    LogUtils.debug(Tag, "TelephonyManager.NETWORK_TYPE_HSPA")
                    LowerChunkSize = 1024 * 1024 //1Mb
                    UpperChunkSize = 3 * 1024 * 1024 //3Mb
                    uploadType = UploadType.CHUNK
                }
                TelephonyManager.NETWORK_TYPE_HSUPA -> {
                    LogUtils.debug(Tag, "TelephonyManager.NETWORK_TYPE_HSUPA")
                    LowerChunkSize = 1024 * 1024 //1Mb
                    UpperChunkSize = 3 * 1024 * 1024 //3Mb
                    uploadType = UploadType.CHUNK
                }
                TelephonyManager.NETWORK_TYPE_IDEN -> {
                    LogUtils.debug(Tag, "TelephonyManager.NETWORK_TYPE_IDEN")
                    LowerChunkSize = 128 * 1024 //128KB
                    UpperChunkSize = 256 * 1024 //256KB
                    uploadType = UploadType.CHUNK
                }
                TelephonyManager.NETWORK_TYPE_EVDO_B -> {
                    LogUtils.debug(Tag, "TelephonyManager.NETWORK_TYPE_EVDO_B")
                    LowerChunkSize = 1024 * 1024 //1Mb
                    UpperChunkSize = 3 * 1024 * 1024 //3Mb
                    uploadType = UploadType.COMPLETE
                }
                TelephonyManager.NETWORK_TYPE_LTE -> {
                    LogUtils.debug(Tag, "TelephonyManager.NETWORK_TYPE_LTE")
                    LowerChunkSize = 2 * 1024 * 1024 //2Mb
                    UpperChunkSize = 20 * 1024 * 1024 //20Mb
                    uploadType = UploadType.COMPLETE
                }
                TelephonyManager.NETWORK_TYPE_EHRPD -> {
                    LogUtils.debug(Tag, "TelephonyManager.NETWORK_TYPE_EHRPD")
                    LowerChunkSize = 1024 * 1024 //1Mb
                    UpperChunkSize = 3 * 1024 * 1024 //3Mb
                    uploadType = UploadType.CHUNK
                }
                TelephonyManager.NETWORK_TYPE_HSPAP -> {
                    LogUtils.debug(Tag, "TelephonyManager.NETWORK_TYPE_HSPAP")
                    LowerChunkSize = 1024 * 1024 //1Mb
                    UpperChunkSize = 5 * 1024 * 1024 //5Mb
                    uploadType = UploadType.COMPLETE
                }
                else -> {
                    // This branch repeats the unknown-subtype values for any subtype not listed
                    // above.
                    LogUtils.debug(Tag, "TelephonyManager.NETWORK_TYPE_UNKNOWN")
                    LowerChunkSize = 128 * 1024
                    UpperChunkSize = 5 * 1024 * 1024
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        LowerChunkSize = 2 * 1024 * 1024 //2Mb
                        UpperChunkSize = 20 * 1024 * 1024 //20Mb
                    }

                    uploadType = UploadType.CHUNK
                }
            }
        } else {
            LogUtils.debug(Tag, "SetConnectionParams unknown network type")
            return false
        }
        LogUtils.debug(Tag, "SetConnectionParams completed")
        return true
    }
    enum class UploadType {
        CHUNK, COMPLETE, NOT_SET
    }
    /**
     * uploadType stays NOT_SET until setConnectionParams succeeds, and only this object can assign
     * it.
     */
    var uploadType = UploadType.NOT_SET
        private set


    /**
     * Flags the next getOptimumChunkSize call to return the floor; the Amiko path ignores the
     * flag.
     */
    fun resetChunkSize() {
        resetChunk = true
    }
}
