/*
 * Represents one board member, filled from a Cursor row, a JSON object or a Parcel. The locator
 * key is userId, not objectKey, so getKey and setKey read and write the member id. Each source
 * fills a different subset of fields, and fields a source leaves out keep their previous values.
 */
package com.vallelia.jio.jioboardsdk.system

import android.database.Cursor
import android.os.Parcel
import com.vallelia.jio.jiosdk.rx.BoardServiceLocator
import org.json.JSONObject

class JioBoardMember : BoardServiceLocator<String> {
    var memberType: String? = null
    /**
     * Defaults to "n"; no reader in this class sets it.
     */
    var isCurrentUser:String = "n";
    var objectKey: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var profileName: String? = null
    var profilePic: String? = null
    var mobileNumber: Long = 0
    var memberCreatedDate: Long = 0
    var userId: String? = null
    var memberStatus: String? = null

    constructor() : super()

    override fun setKey(key: String?) {
        this.userId = key;
    }

    override fun getKey(): String? {
        return this.userId;
    }

    /**
     * Reads nine fields in a fixed order that must match the parcel's writer. memberType and
     * isCurrentUser are not in that layout and keep their defaults.
     */
    constructor(parcel: Parcel) : super() {
        objectKey = parcel.readString()
        firstName = parcel.readString()
        lastName = parcel.readString()
        profileName = parcel.readString()
        profilePic = parcel.readString()
        mobileNumber = parcel.readLong()
        memberCreatedDate = parcel.readLong()
        userId = parcel.readString()
        memberStatus = parcel.readString()
    }


    /**
     * The cursor must sit on a row and include every named column, or getColumnIndexOrThrow
     * throws. userId comes from memberIdFromServer, the same column JioBoardFile reads as the
     * owner id, and objectKey is left untouched.
     */
    fun populateFromCursor(cursor: Cursor) {
        firstName = cursor.getString(cursor.getColumnIndexOrThrow("memberFirstName"))
        lastName = cursor.getString(cursor.getColumnIndexOrThrow("memberLastName"))
        profileName = cursor.getString(cursor.getColumnIndexOrThrow("memberProfileName"))
        profilePic = cursor.getString(cursor.getColumnIndexOrThrow("memberProfilePic"))
        mobileNumber = cursor.getLong(cursor.getColumnIndexOrThrow("memberMobileNummber"))
        memberCreatedDate = cursor.getLong(cursor.getColumnIndexOrThrow("memberCreatedDate"))
        userId = cursor.getString(cursor.getColumnIndexOrThrow("memberIdFromServer"))
        memberStatus = cursor.getString(cursor.getColumnIndexOrThrow("memberStatus"))
        memberType = cursor.getString(cursor.getColumnIndexOrThrow("memberType"))
    }

    /**
     * optString and optLong return an empty string and 0 for missing keys, so absent JSON fields
     * overwrite earlier values instead of leaving them. memberStatus, memberType and objectKey are
     * not touched, and the keys memCreatedDate and mUserId differ from the field names.
     */
    fun parse(jsonObject: JSONObject) {

        this.firstName = jsonObject.optString("firstName")
        this.lastName = jsonObject.optString("lastName")
        this.profileName = jsonObject.optString("")
        this.profilePic = jsonObject.optString("profilePic")
        this.mobileNumber = jsonObject.optLong("mobileNumber")
        this.memberCreatedDate = jsonObject.optLong("memCreatedDate")
        this.userId = jsonObject.optString("mUserId")

    }

}
