/*
 * Links a board object to one member by pairing objectKey with userId plus that member's status
 * and type. It is built either from a JioBoardMember or from a cursor row.
 */
package com.vallelia.jio.jioboardsdk.system

import android.database.Cursor

class JioObjectMemberMap {
    var objectKey :String? =null
    var userId : String? =null
    var mMemberStatus :String? =null
    var mMemberType : String? = null

    constructor()

    /**
     * Copies the four link fields from the member. The member's locator key is userId, so
     * objectKey here is only set if it was assigned on the member separately.
     */
    constructor(jioBoardMember: JioBoardMember) {
        this.objectKey = jioBoardMember.objectKey
        this.userId= jioBoardMember.userId
        this.mMemberStatus = jioBoardMember.memberStatus
        this.mMemberType = jioBoardMember.memberType
    }

    fun populateFromCursor(cursor: Cursor) {
        objectKey = cursor.getString(cursor.getColumnIndexOrThrow("objectKey"))
        // The memberKey column feeds userId; a missing column makes getColumnIndexOrThrow throw.
        userId = cursor.getString(cursor.getColumnIndexOrThrow("memberKey"))
        mMemberStatus = cursor.getString(cursor.getColumnIndexOrThrow("memberStatus"))
        mMemberType = cursor.getString(cursor.getColumnIndexOrThrow("memberType"))
    }

    fun getmMemberStatus(): String? {
        return mMemberStatus
    }

    fun getmMemberType(): String? {
        return mMemberType
    }

}
