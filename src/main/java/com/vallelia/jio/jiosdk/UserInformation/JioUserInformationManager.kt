/*
 * Keeps the signed-in user's profile, device list and storage figures in step with server JSON,
 * writing them through the DbController and the LoginPrefManager preference store. The main path
 * is updateUserDetails(response, forceChange). It parses the user with ParserUtil, merges it into
 * the cached mJioUser, saves it, applies app priority settings and then stores the device list
 * built by parseDeviceList. updateDeviceDetails runs only the device part. Storage figures reach
 * observers through the _updateUserStorage state flow, which userSpaceManager sets. Listeners
 * registered in mListener are told when clearAppData runs.
 */
package com.vallelia.jio.jiosdk.UserInformation

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.vallelia.jio.jiosdk.UserInformation.UserInfoBase.UserInfoCallbacks
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.device.DeviceDetails
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.system.SdkEvents
import com.vallelia.jio.jiosdk.util.BatteryInfo
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.ParserUtil
import java.io.FileNotFoundException
import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONException
import org.json.JSONObject
import unnamed.DbController
import unnamed.DeviceDetailsLoader
import unnamed.UserStorageData

/**
 * Both constructor arguments may be null: without a context the parsing and preference steps are
 * skipped, and without a DbController nothing is saved.
 */
class JioUserInformationManager(
    private val mContext: Context?,
    private val mDBController: DbController?
) : UserInfoCallbacks {

    /**
     * Property [mJioUser] is used to hold JioUser.
     *
     */
    private var mJioUser: JioUser? = null

    /**
     * Property [_updateUserStorage] is used to hold UserStorageData.
     *
     */
    val _updateUserStorage: MutableStateFlow<UserStorageData> = MutableStateFlow(UserStorageData())

    companion object {
        const val ACCEPTABLE_MOBILE_NUMBER_LENGTH = 10
    }

    /**
     * The [mListener] is used to hold event listener
     *
     */
    private val mListener = ArrayList<ISdkEventInterface.SdkEventListner?>()

    /**
     * This method parses the device list of the response
     * @param response The [response] is used to provide JSOnObject response of the device list
     *
     * @return ArrayList<DeviceDetails>
     */
    private fun parseDeviceList(response: JSONObject): ArrayList<DeviceDetails> {
        // The list is filled in place, so it is empty when there is no "devices" array, and on a
        // JSONException it still holds every device parsed before the failure.
        val deviceDetailsArrayList = ArrayList<DeviceDetails>()
        try {
            val devicef =
                mContext?.let { DeviceDetailsLoader.getDeviceDetails(it) }
            // The initial value is kept when the context or the loaded device details are null;
            // otherwise getAndroid_id's result replaces it, and a null result skips the
            // current-device flag below.
            var currentDeviceAndroidId: String? = ""
            devicef?.let {
                currentDeviceAndroidId =
                    mContext?.let { it1 -> devicef.getAndroid_id(it1) }
            }
            if (response.has("devices")) {
                val deviceArray = response.getJSONArray("devices")
                for (i in 0 until deviceArray.length()) {
                    val deviceDetails = DeviceDetails()
                    val device = deviceArray.getJSONObject(i)
                    // Each field is copied only when its key is present, so absent keys leave the
                    // DeviceDetails defaults in place.
                    if (device.has("deviceName")) {
                        deviceDetails.setDeviceName(device.getString("deviceName"))
                    }
                    if (device.has("deviceKey")) {
                        deviceDetails.setSerial(device.getString("deviceKey"))
                    }
                    // optString returns a default instead of throwing when deviceKey is missing,
                    // so every device is still compared against the current Android id.
                    currentDeviceAndroidId?.let {
                        deviceDetails.setIsCurrentDevice(
                            it.equals(
                                device.optString("deviceKey")
                            )
                        )
                    }

                    if (device.has("platformType")) {
                        deviceDetails.setPlatform_type(device.getString("platformType"))
                    }
                    if (device.has("brand")) {
                        deviceDetails.setBrand(device.getString("brand"))
                    }
                    // getLong throws JSONException for a non-numeric lastLoginDate, which ends the
                    // whole loop and drops this and all later devices.
                    if (device.has("lastLoginDate")) {
                        deviceDetails.lastLoginTime = device.getLong("lastLoginDate")
                    }
                    if (device.has("model")) {
                        deviceDetails.setModel(device.getString("model"))
                    }
                    if (device.has("deviceType")) {
                        deviceDetails.setDeviceType(device.getString("deviceType"))
                    }
                    if (device.has("appName")) {
                        deviceDetails.appName = device.getString("appName")
                    }
                    // A device object is added even when it carries none of the recognised keys.
                    deviceDetailsArrayList.add(deviceDetails)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return deviceDetailsArrayList
    }

    @Override
    override fun updateUserDetails(user: JioUser?) {
        JioLog.d(
            "UserInfoManager",
            "(*) updateUserDetails "
        )
        // Saves only when a DbController was supplied, and passes the user on as given, including
        // null.
        mDBController?.let { mDBController.saveUserDetails(user) }
    }

    @Override
    override fun getSubscriberForUserStorage(): MutableStateFlow<UserStorageData> {
        // Returns the same mutable flow every time, so callers can both collect it and assign its
        // value.
        return _updateUserStorage
    }

    @Override
    override fun onInitSyncCompleted() {
    }

    /**
     * This method send the metadata for upload event
     *
     * @param pushPacket the [pushPacket] provide UploadItem value
     * @param bytesSent the [bytesSent] provide long value
     * @param bytesTotal the [bytesTotal] provide long value
     * @param eventCategory the [eventCategory] provide EventCategory value
     * @param jioTejException the [jioTejException] provide JioTejException value
     * @param jioFile the [jioFile] provide JioFile value
     * @param metadata the [metadata] provide JSOnObject value
     *
     * @see SdkEvents
     * @see JioTejException
     * @see JioFile
     */
    @Override
    fun sendUploadMetadataToReceiver(
        pushPacket: ISdkEventInterface.UploadItem?,
        bytesSent: Long?,
        bytesTotal: Long?,
        eventCategory: SdkEvents.EventCategory?,
        jioTejException: JioTejException?,
        jioFile: JioFile?,
        metadata: JSONObject?
    ) {

    }

    @Override
    fun setNetworkStatus(isNetworkAvailable: Boolean) {
    }

    /**
     * This method send the dequeued upload queue info
     *
     * @param uploadPayload the [uploadPayload] provide List of UploadItem value
     * @param exception the [exception] provide Exception value
     * @param jioFileList the [jioFileList] provide List of JioFile value
     *
     * @see ISdkEventInterface
     * @see JioFile
     */
    @Override
    fun sendUploadQueuedStatusToReceiver(
        uploadPayload: List<ISdkEventInterface.UploadItem>?,
        exception: Exception?,
        jioFileList: List<JioFile>?
    ) {

    }

    @Override
    fun pauseUpload(isPaused: Boolean, isForced: Boolean) {
    }

    /**
     * This method sends the upload queue to the listener
     *
     * @param queueListener the [queueListener] provide UploadQueueRequestCallbackListener value
     *
     * @see ISdkEventInterface.UploadQueueRequestCallbackListener
     */
    @Override
    fun sendQueueToListener(queueListener: ISdkEventInterface.UploadQueueRequestCallbackListener?) {
    }

    @Override
    fun onMessageBackupEventReceived(bundle: Bundle?) {
    }

    fun onContactRestoreHandleEvent(bundle: Bundle?) {

    }

    @Override
    override fun onContactBackupEventReceived(bundle: Bundle?) {
    }

    @Override
    fun resumeUpload(
        force: Boolean,
        callback: ISdkEventInterface.UploadQueueRequestCallbackListener?
    ) {
    }

    @Override
    fun clearUpload() {
    }

    @Override
    fun cancelUpload(fileUploadCallback: ISdkEventInterface.UploadQueueRequestCallbackListener?) {
    }

    @Override
    fun cancelUploadWithoutresume() {
    }

    @Override
    fun cancelSingleUpload(
        queueRequest: String?,
        jioFilePath: String?,
        fileUploadCallback: ISdkEventInterface.UploadQueueRequestCallbackListener?
    ) {
    }

    @Override
    fun triggerUpload() {
    }

    @Override
    @Throws(FileNotFoundException::class)
    fun pushToQueue(
        uploadType: String?,
        uri: List<Uri>?,
        userEventObject: SdkEvents.EventPayload?,
        uploadId: Int,
        dstPath: String?,
        tag: String?,
        onlyQueueOnNoNetwork: Boolean
    ) {
    }

    @Override
    override fun onSyncCompleted() {
    }

    @Override
    override fun addQueueListener(listner: ISdkEventInterface.SdkEventListner?) {
        // Only a non-null listener is checked for duplicates; a null listener is appended, which
        // is why null entries can occur and both loops over mListener skip them.
        if (listner != null) {
            for (listReceiver in mListener) {
                if (listReceiver == null) {
                    continue
                }
                // Equality here uses equals, so an equal listener already in the list makes the
                // call return without adding.
                if (listReceiver == listner) {
                    return
                }
            }
        }
        synchronized(mListener) { mListener.add(listner) }
    }

    @Override
    override fun fetchCurrentUserDetails(): JioUser? {
        // Every call re-reads the user through JioUtils and replaces the cached mJioUser, so a
        // merge made earlier by updateUserDetails(response, forceChange) is replaced by the
        // fetched copy.
        mJioUser = JioUtils.fetchUserDetails(mContext)
        return mJioUser
    }

    @Override
    override fun removeQueueListener(listner: ISdkEventInterface.SdkEventListner?) {
        synchronized(mListener) {
            // remove drops only the first matching entry, and duplicates of a non-null listener
            // are never added.
            mListener.remove(listner)
        }
    }

    @Override
    override fun updateDeviceDetails(response: JSONObject?) {
        // A null response or an empty parsed list leaves the stored devices untouched, so a
        // response without devices never clears them.
        if (response != null) {
            val deviceDetailsArrayList = parseDeviceList(response)
            if (deviceDetailsArrayList.size > 0) {
                mDBController?.saveDeviceDetails(deviceDetailsArrayList)
            }
        }
    }

    @Override
    override fun clearAppData() {
        // Calls onBroadcastClearDataImpl on every non-null listener, in registration order.
        for (listReceiver in mListener.indices) {
            if (mListener[listReceiver] == null) {
                continue
            }

            mListener[listReceiver]?.let {
                JioLog.v(
                    "JioUserInformationManager",
                    "LOGOUT Flow jioUserInformationManager clearAppData called"
                )
                it.onBroadcastClearDataImpl()
            }
        }
    }

    @Override
    override fun updateUserDetails(
        response: JSONObject?,
        forceChange: Boolean
    ) {
        var jioUser: JioUser? = null
        Util.logStatsInfo(
            mContext,
            "***Trigger** ParseUtil: updateUserDetails > parseUserResponse with response: " + (response != null)
        )
        // With a null response only the stats line above runs; nothing is parsed or saved.
        if (response != null) {
            // forceChange goes straight to ParserUtil.parseUserResponse; jioUser stays null when
            // the context is null.
            if (mContext != null) jioUser = mContext?.let {
                ParserUtil.parseUserResponse(
                    it, response,
                    forceChange
                )
            }
            // Devices are parsed here but saved only at the end, after the user has been handled.
            val deviceDetailsArrayList = parseDeviceList(response)

            mContext?.let {
                val key: Boolean? = LoginPrefManager.getInstance(it)
                    ?.getBoolean("IS_FIRST_BOARD_CREATED", false)
                // If LoginPrefManager cannot be obtained, key is null and the whole block is
                // skipped, so neither the user nor the devices are saved.
                if (key != null) {
                    // The flag is written only while it is still false, so once it is stored as
                    // true this method never changes it.
                    if (!key && response.has("boardEverCreated")) {
                        val key: String = "IS_FIRST_BOARD_CREATED"
                        LoginPrefManager.getInstance(it)
                            ?.putBoolean(key, response.optBoolean("boardEverCreated"))
                    }
                    if (jioUser != null) {
                        JioLog.d(
                            "UserInfoManager",
                            "(*) 1 updateUserDetails $response"
                        )
                        JioLog.d(
                            "UserInfoManager",
                            "(*) 2 updateUserDetails $mJioUser"
                        )
                        // The first parsed user becomes the cache and later ones are merged into
                        // it with mergeFrom. The freshly parsed jioUser, not the merged cache, is
                        // what gets saved below.
                        if (mJioUser == null) {
                            mJioUser = jioUser
                        } else {
                            mJioUser!!.mergeFrom(jioUser)
                        }
                        if (!TextUtils.isEmpty(jioUser.phoneNumber)) {
                            LoginPrefManager.getInstance(it)?.putBoolean(
                                "is_new_user_referral",
                                jioUser.phoneNumber.equals(
                                    "Y",
                                    ignoreCase = true
                                )
                            )
                        }
                        JioLog.d(
                            "UserInfoManager",
                            "(*) 3 updateUserDetails $mJioUser"
                        )


                        mDBController?.saveUserDetails(jioUser)
                        // Only the first entry of appPriorities is applied to all apps; a null or
                        // empty list skips this step, while Util.updateAppPrioritySetting still
                        // runs.
                        val apps = jioUser.appPriorities
                        if (apps != null) {
                            if (apps != null && apps.size > 0) {
                                SharedSettingManager.getInstance()?.updateAppPrioritySettingForAll(
                                    it, apps[0], false
                                )
                            }
                        }

                        //sync appsetting
                        Util.updateAppPrioritySetting(it, true)
                    }
                    // Devices are saved whenever the preference manager was available, even when
                    // no user was parsed.
                    if (deviceDetailsArrayList.size > 0) {
                        mDBController?.saveDeviceDetails(deviceDetailsArrayList)
                    }
                }
            }
        }
    }

    /**
     * This method updates the profile photo paths of the current user in the DB
     *
     * @param jsonObject the [jsonObject] provide JSONObject value
     */
    @Override
    fun updateUserProfilePicInDb(jsonObject: JSONObject?) {
        // Works on a freshly fetched user, so the call does nothing when fetchCurrentUserDetails
        // returns null; the changed user is stored through updateUserDetails(user).
        val mCurrentUser = fetchCurrentUserDetails()
        if (mCurrentUser != null) {
            try {
                if (jsonObject != null && jsonObject.has("profileIconPhotoPath")) {
                    mCurrentUser.userId = jsonObject?.getString("profileIconPhotoPath")
                }
                if (jsonObject != null && jsonObject.has("profilePhotoPath")) {
                    mCurrentUser.displayName = jsonObject?.getString("profilePhotoPath")
                }
                updateUserDetails(mCurrentUser)
            } catch (e: JSONException) {
                // A JSONException here skips the save, so a user changed only in part is not
                // stored.
                e.printStackTrace()
            }

        }
    }

    @Override
    fun updateUsedSpace(usedSpace: Long) {
        mDBController?.updateUsedSpace(usedSpace)
    }

    @Override
    override fun userSpaceManager(
        usedSpace: Long?,
        allocatedSpace: Long?
    ) {
        // Nothing happens when usedSpace is null or no user is fetched. A null allocatedSpace
        // becomes 0: usedSpace 500 with allocatedSpace null emits UserStorageData(500, 0).
        val mCurrentUser = fetchCurrentUserDetails()
        if (mCurrentUser != null && usedSpace != null) {
            // quotaUsed is set only on the fetched copy, which is not saved here; only the used
            // space reaches the DB, through updateUsedSpace.
            mCurrentUser.quotaUsed = usedSpace
            // A StateFlow skips the update when the new value equals the current one, so repeating
            // the same figures does not notify collectors again.
            _updateUserStorage.value =
                UserStorageData(
                    usedSpace,
                    allocatedSpace ?: 0L
                )
            updateUsedSpace(usedSpace)
        }
    }

    @Override
    fun forceFileRefresh() {
    }

    @Override
    override fun saveUserDetails(context: Context?) {
        JioLog.d(
            "UserInfoManager",
            "(*) saveUserDetails "
        )
        // Uses the context passed in rather than mContext, and caches and saves the fetched user
        // even when it is null.
        mJioUser = JioUtils.fetchUserDetails(context)
        mDBController?.saveUserDetails(mJioUser)
    }

    @Override
    override fun onPublishBatteryStatus(batteryInfo: BatteryInfo?) {
    }

}
