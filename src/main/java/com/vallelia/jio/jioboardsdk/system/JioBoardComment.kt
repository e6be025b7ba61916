/*
 * Represents one comment on a board, filled either from a cursor row or from a Parcel. Its
 * commentKey serves as the String key that BoardServiceLocator requires. Each field maps to a
 * cursor column of the same name; canUpdate, canDelete and status stay as the strings stored in
 * that column. The getM and setM accessors read and write the same commentText and createdDate
 * properties that every other path uses, so a change through one is seen through all.
 */
package com.vallelia.jio.jioboardsdk.system

import android.database.Cursor
import android.os.Parcel
import com.vallelia.jio.jiosdk.rx.BoardServiceLocator

class JioBoardComment : BoardServiceLocator<String> {
    var boardKey: String? = null
    var commentKey: String? = null
    var commentText: String? = null
    var createdBy: String? = null
    var createdDate: Long = 0
    var firstName: String? = null
    var lastName: String? = null
    var lastUpdatedDate: Long = 0
    var profileIconPhotoPath: String? = null
    var profilePhotoPath: String? = null
    var canUpdate: String? = null
    var canDelete: String? = null
    var status: String? = null

    constructor()

    /**
     * Reads the row the cursor currently points at, so the caller must position it first.
     * createdDate and lastUpdatedDate are read with getLong and the rest with getString. If any of
     * the thirteen columns is missing, getColumnIndexOrThrow throws partway through, leaving the
     * fields read so far overwritten.
     */
    fun populateFromCursor(cursor: Cursor) {
        boardKey = cursor.getString(cursor.getColumnIndexOrThrow("boardKey"))
        commentKey = cursor.getString(cursor.getColumnIndexOrThrow("commentKey"))
        commentText = cursor.getString(cursor.getColumnIndexOrThrow("commentText"))
        createdBy = cursor.getString(cursor.getColumnIndexOrThrow("createdBy"))
        createdDate = cursor.getLong(cursor.getColumnIndexOrThrow("createdDate"))
        firstName = cursor.getString(cursor.getColumnIndexOrThrow("firstName"))
        lastName = cursor.getString(cursor.getColumnIndexOrThrow("lastName"))
        lastUpdatedDate = cursor.getLong(cursor.getColumnIndexOrThrow("lastUpdatedDate"))
        profileIconPhotoPath = cursor.getString(cursor.getColumnIndexOrThrow("profileIconPhotoPath"))
        profilePhotoPath = cursor.getString(cursor.getColumnIndexOrThrow("profilePhotoPath"))
        canUpdate = cursor.getString(cursor.getColumnIndexOrThrow("canUpdate"))
        canDelete = cursor.getString(cursor.getColumnIndexOrThrow("canDelete"))
        status = cursor.getString(cursor.getColumnIndexOrThrow("status"))
    }

    /**
     * The locator key is the comment's own key, so this returns whatever populateFromCursor, the
     * Parcel constructor or setKey last stored in commentKey.
     */
    override fun getKey(): String? {
        return commentKey
    }

    /**
     * Replacing the key overwrites commentKey itself; there is no separate key field.
     */
    override fun setKey(key: String?) {
        commentKey = key
    }

    /**
     * Runs the empty constructor first, then reads a fixed sequence: four strings, createdDate as
     * a long, two strings, lastUpdatedDate as a long, then five strings. Any code that writes this
     * parcel must use the same order and types, or later fields receive shifted values.
     */
    constructor(parcel: Parcel) : this() {
        boardKey = parcel.readString()
        commentKey = parcel.readString()
        commentText = parcel.readString()
        createdBy = parcel.readString()
        createdDate = parcel.readLong()
        firstName = parcel.readString()
        lastName = parcel.readString()
        lastUpdatedDate = parcel.readLong()
        profileIconPhotoPath = parcel.readString()
        profilePhotoPath = parcel.readString()
        canUpdate = parcel.readString()
        canDelete = parcel.readString()
        status = parcel.readString()
    }

    /**
     * Returns the same commentText property that populateFromCursor and the Parcel constructor
     * fill.
     */
    fun getMCommentText(): String? {
        return commentText
    }

    fun getMCreatedDate(): Long {
        return createdDate
    }

    fun setMCommentText(commentText: String?) {
        this.commentText = commentText
    }

    /**
     * Writes the same createdDate property that populateFromCursor and the Parcel constructor
     * fill.
     */
    fun setMCreatedDate(createdDate: Long) {
        this.createdDate = createdDate
    }

}
