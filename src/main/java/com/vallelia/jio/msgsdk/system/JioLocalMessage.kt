/*
 * Holds one SMS record read from a message cursor and converts it to JSON or a Parcel. Either
 * populateFromCursor or populateFromAddCursor fills the fields from the same column names; the
 * second fills fewer fields and marks the record as an add. toJson then sends a subset of those
 * fields under its own keys. Parcel support moves only the date, number and text, and getKey
 * exposes serverId as the record's key.
 */
package com.vallelia.jio.msgsdk.system

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable

import com.vallelia.jio.jiosdk.rx.BoardServiceLocator

import kotlin.jvm.JvmField

import org.json.JSONException
import org.json.JSONObject

/**
 * Java bean class of JioMessage.
 *
 * @constructor Create empty Jio local message
 */
class JioLocalMessage() : BoardServiceLocator<String>(), Parcelable {



    var phoneNo: String? = null

    var text: String? = null

    var convId: String? = null

    var createdDate: Long? = null

    var msgType: String? = null

    var operation: String? = null

    var appType: String? = null

    var messageId: String? = null

    var serverId: String? = null

    var extraData: String? = null

    var msgLastSyncTime: Long = 0
    var name: String? = null
    var category: String ? = null

    var avatar: String ? = null
    val imageUrl: String?
        get() {
            return avatar
        }
    var deviceMessageId: String?= null
    var threadId: String?= null
    var status:Int = 0

    override fun getKey(): String? {
        return serverId
    }

    override fun setKey(key: String?) {

    }

    /**
     * Constructor for parcelable
     */
    constructor(parcel: Parcel) : this() {

        // Reads must follow the exact order used by writeToParcel: date, then number, then text.
        createdDate = parcel.readLong()
        phoneNo = parcel.readString()
        text = parcel.readString()
    }

    /**
     * Populate from cursor
     */
    fun populateFromCursor(cursor: Cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException if a listed column is absent, so
        // the cursor must expose every column below, including the extended ones such as
        // server_id, avtar and status.
        messageId =
                cursor.getString(cursor.getColumnIndexOrThrow("_id"))
        // convId and threadId both take thread_id, so they always hold the same value after this
        // method.
        convId =
                cursor.getString(cursor.getColumnIndexOrThrow("thread_id"))
        createdDate =
                cursor.getLong(cursor.getColumnIndexOrThrow("date"))
        text =
                cursor.getString(cursor.getColumnIndexOrThrow("body"))
        phoneNo =
                cursor.getString(cursor.getColumnIndexOrThrow("address"))
        name =
                cursor.getString(cursor.getColumnIndexOrThrow("address"))

        msgType =
                cursor.getString(cursor.getColumnIndexOrThrow("type"))
        appType =
                cursor.getString(cursor.getColumnIndexOrThrow("app_type"))
        serverId =
                cursor.getString(cursor.getColumnIndexOrThrow("server_id"))
        operation =
                cursor.getString(cursor.getColumnIndexOrThrow("operation"))
        category =
                cursor.getString(cursor.getColumnIndexOrThrow("category"))

        avatar =
                cursor.getString(cursor.getColumnIndexOrThrow("avtar"))

        deviceMessageId =
                cursor.getString(cursor.getColumnIndexOrThrow("message_device_id"))
        threadId =
                cursor.getString(cursor.getColumnIndexOrThrow("thread_id"))

        status =
                cursor.getInt(cursor.getColumnIndexOrThrow("status"))

    }

    /**
     * Populate from add cursor
     */
    fun populateFromAddCursor(cursor: Cursor) {
        // Reads only the standard columns, so appType, serverId, category, avatar, deviceMessageId
        // and status keep their earlier values, which are the defaults on a fresh object.
        messageId =
            cursor.getString(cursor.getColumnIndexOrThrow("_id"))
        convId =
            cursor.getString(cursor.getColumnIndexOrThrow("thread_id"))
        createdDate =
            cursor.getLong(cursor.getColumnIndexOrThrow("date"))
        text =
            cursor.getString(cursor.getColumnIndexOrThrow("body"))
        phoneNo =
            cursor.getString(cursor.getColumnIndexOrThrow("address"))
        name =
            cursor.getString(cursor.getColumnIndexOrThrow("address"))

        msgType =
            cursor.getString(cursor.getColumnIndexOrThrow("type"))

        threadId =
            cursor.getString(cursor.getColumnIndexOrThrow("thread_id"))

        // The operation is fixed to add rather than read from the cursor.
        operation = "add"

    }

    /**
     * To json
     */
    fun toJson(): JSONObject? {
        var json: JSONObject? = null
        try {
            // The object is created before any put, so the returned value is never null, and a
            // JSONException leaves only the keys put so far. A null field makes put drop that key,
            // so absent fields are left out rather than sent as null.
            json = JSONObject()
            // messageId goes out as dvcMsgId and createdDate as dateTime; serverId, category,
            // avatar, threadId and status are not sent.
            json.put("dvcMsgId", messageId)
            json.put("text", text)
            json.put("name", name)
            json.put("phoneNo", phoneNo)
            json.put("convId", convId)
            json.put("dateTime", createdDate)
            json.put("msgType", msgType)
            json.put("appType", appType)
            json.put("operation", operation)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }

    companion object {

        /**
         * TAG
         */
        private val TAG = JioLocalMessage::class.java.simpleName

        @JvmField
        val CREATOR: Parcelable.Creator<JioLocalMessage> = object : Parcelable.Creator<JioLocalMessage> {
            override fun createFromParcel(parcel: Parcel): JioLocalMessage {
                return JioLocalMessage(parcel)
            }

            override fun newArray(size: Int): Array<JioLocalMessage?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // A null createdDate is written as 0, so it comes back as 0 rather than null; fields not
        // written here come back at their defaults.
        parcel.writeLong(createdDate ?: 0L)
        parcel.writeString(phoneNo)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }




}
