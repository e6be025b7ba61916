/*
 * A parcelable response that carries a list of JioFile entries in a LinkedList. The list
 * constructor copies only the non-null entries from the given ArrayList. The Parcel constructor,
 * used by CREATOR, rebuilds the list from what writeToParcel wrote, so both sides must keep
 * writing and reading the same single list.
 */
package com.meldalia.cloud.tej.bus.files

import android.os.Parcel
import android.os.Parcelable
import com.vallelia.jio.jiosdk.system.JioFile
import java.util.ArrayList
import java.util.LinkedList

class GetFilePathTillRootResponse : android.os.Parcelable {

    var foldersTillRoot: LinkedList<JioFile>? = null
        private set

    /**
     * A null or empty argument yields an empty list, so foldersTillRoot is non-null after either
     * constructor.
     */
    constructor(passedFoldersTillRoot: ArrayList<JioFile>?) {
        foldersTillRoot = LinkedList()
        if (passedFoldersTillRoot != null && passedFoldersTillRoot.size > 0) {
            for (file in passedFoldersTillRoot) {
                if (file != null) {
                    foldersTillRoot?.add(file)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeList(foldersTillRoot)
    }

    constructor(`in`: Parcel) {
        foldersTillRoot = LinkedList()
        // readList appends into the fresh list and restores each element with JioFile's class
        // loader.
        foldersTillRoot?.let { `in`.readList(it, JioFile::class.java.classLoader) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetFilePathTillRootResponse> =
            object : Parcelable.Creator<GetFilePathTillRootResponse> {
                override fun createFromParcel(`in`: Parcel): GetFilePathTillRootResponse? {
                    return GetFilePathTillRootResponse(`in`)
                }

                override fun newArray(size: Int): Array<GetFilePathTillRootResponse?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
