/*
 * Turns message-sync JSON responses from the server into local state. updateSentMessages matches
 * server confirmations to sent messages by device message id and stores them through DbManager.
 * parseMessages and parseMessagesByCategory build JioLocalMessage objects from a "messages" array
 * and write the next page URL and last-modified time onto a message object passed in by the
 * caller. saveSyncTimes and updateSentMessages record backup times in MessagePreferences, and
 * parseDevices reads the device list. The methods marked @Synchronized lock on this one object, so
 * they never run at the same time as each other.
 */
package com.vallelia.jio.msgsdk.utils

import android.content.Context
import android.text.TextUtils
import com.vallelia.jio.msgsdk.system.JioLocalMessage
import java.util.ArrayList
import jio.cloud.drive.log.JioLog
import org.json.JSONException
import org.json.JSONObject
import unnamed.DbManager
import unnamed.TextPair

object MessageSyncHelper {
    val TAG = MessageSyncHelper::class.java.simpleName

    /**
     * Function to update database using message backup api response.
     * @param context: Context of the class/object.
     * @param jsonObject: Response of backup api from the server.
     * @param serverSentMap: Sent messages keyed by their device message id.
     * @param dbManager: Database manager used to store the updated messages.
     * */
    @JvmStatic
    @Synchronized
    fun updateSentMessages(
        context: Context,
        jsonObject: JSONObject,
        serverSentMap: Map<String?, JioLocalMessage>,
        dbManager: DbManager
    ){
        try {

            // getString throws JSONException when the key is missing, which skips the whole
            // success array; the backup time is saved before the array is read.
            val lastBackUpTime = jsonObject.getString("lastBackupTime")
            if (!TextUtils.isEmpty(lastBackUpTime))
                MessagePreferences.getInstance(context)
                    ?.putString(
                        "com.vallelia.jio.msgsdk.SHARED_MESSAGE_LAST_BACKUP_TIME",
                        lastBackUpTime
                    )
            val jsonArray = jsonObject.getJSONArray("success")
            if (jsonArray != null){
                val len = jsonArray.length()
                for (i in 0 until len) {
                    val `object` = jsonArray.optJSONObject(i)
                    // Both ids are required, and a missing one throws, which stops the loop;
                    // entries handled before it stay updated.
                    val dvcKey = `object`.getString("dvcMsgId")
                    val serMsgId = `object`.getString("serMsgId")
                    // A dvcMsgId that is not a key in serverSentMap leaves message null, so
                    // nothing is written for that entry, though the delete check below still runs.
                    val message = serverSentMap.get(dvcKey)
                    message.let { it?.serverId = serMsgId }
                    message?.status = 1
                    if (message != null) {
                        // A confirmed message whose operation is "delete" is stored as "D", the
                        // same code that parseMessages reads from server messages.
                        if(message.operation=="delete"){
                            message.operation = "D"
                        }
                    }

                    // Checked on each entry before writing, and it returns at once, so entries
                    // earlier in the array are already stored and later ones are not.
                    if (MessageUtil.isMessageDeleteInvoked(context))
                        return
                    message?.let { dbManager.updateMessage(it) }


                }
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Function to parse the devices list from the server response.
     * @param response: Json object that has been returned from the server.
     * */
    @JvmStatic
    fun parseDevices(context: Context?, response: JSONObject): ArrayList<TextPair> {
        val devicesInfoList = arrayListOf<TextPair>()
        try {
            // Each key of the "devices" object becomes a title and its value becomes the subtitle.
            val jso = response.optJSONObject("devices")
            val jsonNames = jso.names()
            val keyLength = jsonNames.length()
            for (k in 0 until keyLength) {
                val deviceInfo = TextPair()
                deviceInfo.title = jsonNames.getString(k)
                deviceInfo.subtitle = jso.optString(jsonNames.getString(k))
                // Values that read as the text "null", in any case, are skipped; for
                // {"A":"x","B":"NULL"} only A is added.
                if (deviceInfo.subtitle != null && !deviceInfo.subtitle.equals("Null", true))
                    devicesInfoList.add(deviceInfo)
            }

        } catch (e: java.lang.Exception) {
            // Any exception, including a missing "devices" object, ends the loop, and the devices
            // collected so far are returned.
            JioLog.d("Key exception=", e.message)
        }
        return devicesInfoList
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun saveSyncTimes(context: Context?, response: JSONObject) {
        // Both keys must be present, or JSONException goes to the caller, as declared by @Throws.
        val lastMsgTime = response.getString("lastMsgTime")
        val lastBackUpTime = response.getString("lastBackupTime")
        if (!TextUtils.isEmpty(lastMsgTime) && context != null) {
            val messagePref = MessagePreferences.getInstance(context)
            // -1 marks that no local save time has been stored yet.
            var syncTime: Long? = messagePref?.getLong(
                "com.vallelia.jio.msgsdk.SHARED_MESSAGE_LAST_LOCAL_SAVE_TIME",
                -1L
            )
            val backupMillis = lastBackUpTime?.toLongOrNull()
            // The backup time is copied only while the save time is still unset. With no stored
            // time and lastBackupTime "5000", 5000 is stored, and later calls leave it as it is. A
            // non-numeric backup time stores nothing.
            if (syncTime != null && syncTime == -1L && backupMillis != null) {
                MessagePreferences.getInstance(context)
                    ?.putLong("com.vallelia.jio.msgsdk.SHARED_MESSAGE_LAST_LOCAL_SAVE_TIME", backupMillis)
            }
            // Both writes happen only when lastMsgTime is non-empty and context is non-null.
            if (!TextUtils.isEmpty(lastBackUpTime))
                MessagePreferences.getInstance(context)
                    ?.putString(
                        "com.vallelia.jio.msgsdk.SHARED_MESSAGE_LAST_BACKUP_TIME",
                        lastBackUpTime
                    )
        }
    }

    /**
     * Function to parse messages from the server response.
     * @param jioMessageObject: Message that receives the next page url and sync time.
     * @param context: Context of the class/object.
     * @param response: JSONObject response that has been returned from the server.
     * */
    @JvmStatic
    @Synchronized
    fun parseMessages(
        jioMessageObject: JioLocalMessage,
        context: Context?,
        response: JSONObject
    ): List<JioLocalMessage> {
        val messageList = java.util.ArrayList<JioLocalMessage>()
        try {
            // optJSONArray returns null when the key is absent; length() then throws, and the
            // catch below returns an empty list.
            val jsonArray = response.optJSONArray("messages")
            if (jsonArray.length() > 0) {
                val len = jsonArray.length()
                for (i in 0 until len) {
                    val message = JioLocalMessage()
                    val obj = jsonArray.getJSONObject(i)
                    // Every listed field is read with getString, so a missing one throws. The list
                    // built so far is returned, but nextPageUrl and lastModifiedTime are not
                    // written, because those steps come after the loop.
                    message.messageId = obj.getString("dvcMsgId")
                    message.appType = obj.getString("appType")
                    message.convId = obj.getString("convId")
                    val dateTime = obj.getString("dateTime")
                    // A non-numeric dateTime throws NumberFormatException, which the same catch
                    // handles.
                    message.createdDate = dateTime!!.toLong()
                    message.text = obj.getString("text")
                    message.name = obj.getString("name")
                    message.phoneNo = obj.getString("phoneNo")
                    message.operation = obj.getString("operation")
                    message.serverId = obj.getString("serMsgId")
                    message.msgType = obj.getString("msgType")
                    message.category = obj.getString("category")
                    message.deviceMessageId = obj.getString("deviceKey")
                    // Uses the same status value that updateSentMessages gives to server-confirmed
                    // messages.
                    message.status = 1
                    if (obj.getString("operation")
                            .equals("D", true)
                    ) {
                    }
                    messageList.add(message)
                }
            }
            // These two outputs go to jioMessageObject, not into the returned list, and they are
            // written only if every message parsed.
            jioMessageObject.extraData = response.getString("nextPageUrl")
            jioMessageObject.msgLastSyncTime = response.getLong("lastModifiedTime")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return messageList
    }

    /**
     * Function to parse messages from the server response, grouped by category.
     * @param jioMessageObject: Message that receives the next page url and sync time.
     * @param context: Context of the class/object.
     * @param response: JSONObject response that has been returned from the server.
     * @return null if the sync call has been cancelled.
     * */
    @JvmStatic
    @Synchronized
    fun parseMessagesByCategory(
        jioMessageObject: JioLocalMessage,
        context: Context,
        response: JSONObject
    ): Map<String, List<JioLocalMessage>>? {
        val map:MutableMap<String, List<JioLocalMessage>> = hashMapOf()
        val messagePersonalList = java.util.ArrayList<JioLocalMessage>()
        val messageOtherList = java.util.ArrayList<JioLocalMessage>()
        // Checked once before parsing, and null is returned here, unlike the map returned when
        // parsing fails.
        if(MessageUtil.isSYncCallCancelled(context)){
            return null
        }
        try {
            val jsonArray = response.optJSONArray("messages")
            if (jsonArray.length() > 0) {
                val len = jsonArray.length()
                for (i in 0 until len) {
                    val message = JioLocalMessage()
                    val obj = jsonArray.getJSONObject(i)
                    message.messageId = obj.getString("dvcMsgId")
                    message.appType = obj.getString("appType")
                    message.convId = obj.getString("convId")
                    val dateTime = obj.getString("dateTime")
                    message.createdDate = dateTime!!.toLong()
                    message.text = obj.getString("text")
                    message.name = obj.getString("name")
                    message.phoneNo = obj.getString("phoneNo")
                    message.operation = obj.getString("operation")
                    message.serverId = obj.getString("serMsgId")
                    message.deviceMessageId = obj.getString("deviceKey")
                    message.msgType = obj.getString("msgType")
                    message.category = obj.getString("category")
                    message.status = 1
                    // Categories are matched without regard to case, so "Personal" goes to
                    // personal. Messages with any other category, or none, are dropped.
                    if(!TextUtils.isEmpty( message.category)) {
                        if (message.category.equals("others", true)) {
                            messageOtherList.add(message)
                        }else if (message.category.equals("personal", true)) {
                            messagePersonalList.add(message)
                        }
                    }

                }
            }
            // When parsing succeeds, both keys are present even if their lists are empty. If an
            // exception is thrown earlier, the map comes back with no keys.
            map.put("others", messageOtherList)
            map.put("personal", messagePersonalList)

            jioMessageObject.extraData = response.getString("nextPageUrl")
            jioMessageObject.msgLastSyncTime = response.getLong("lastModifiedTime")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return map
    }
}
