/*
 * Holds one category record that can be filled from a database cursor row or passed between
 * Android components as a Parcel. Parcelling depends on writeToParcel and the Parcel constructor
 * agreeing on one field order: four strings, then categoryId as a long. CREATOR rebuilds instances
 * through that constructor.
 */
package com.vallelia.jio.jioboardsdk.system

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class JioBoardCategory : Parcelable {

    var categoryKey: String? = null
    var categoryName: String? = null
    var categoryDescription: String? = null
    var categoryStatus: String? = null
    var categoryId: Long = 0


    constructor()

    /**
     * Reads the row the cursor currently points at, so the caller must have positioned it first. A
     * missing column makes getColumnIndexOrThrow throw partway through, leaving the fields already
     * read changed.
     */
    fun populateFromCursor(cursor: Cursor) {
        categoryKey = cursor.getString(cursor.getColumnIndexOrThrow("categoryKey"))
        categoryName = cursor.getString(cursor.getColumnIndexOrThrow("categoryName"))
        categoryDescription = cursor.getString(cursor.getColumnIndexOrThrow("categoryDescription"))
        categoryStatus = cursor.getString(cursor.getColumnIndexOrThrow("categoryStatus"))
        categoryId = cursor.getLong(cursor.getColumnIndexOrThrow("categoryId"))
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.categoryKey)
        dest.writeString(this.categoryName)
        dest.writeString(this.categoryDescription)
        dest.writeString(this.categoryStatus)
        dest.writeLong(this.categoryId)

    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts every value
     * into the wrong field.
     */
    constructor(`in`: Parcel) {
        this.categoryKey = `in`.readString()
        this.categoryName = `in`.readString()
        this.categoryDescription = `in`.readString()
        this.categoryStatus = `in`.readString()
        this.categoryId = `in`.readLong()
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<JioBoardCategory> = object : Parcelable.Creator<JioBoardCategory> {
            override fun createFromParcel(source: Parcel): JioBoardCategory? {
                return JioBoardCategory(source)
            }

            // The array starts filled with nulls, as the nullable element type allows.
            override fun newArray(size: Int): Array<JioBoardCategory?> {
                return arrayOfNulls(size)
            }
        }
    }


}
