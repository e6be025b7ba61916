/*
 * Defines what any file or folder entry must expose: keys for itself and its parent, owner, dates,
 * size and type, location, and streaming and transfer state. Because it extends Parcelable, every
 * implementation must also support writing itself to a Parcel. The folder and owner flags pair a
 * read-only value with a separate setter method instead of using a var.
 */
package com.vallelia.jio.jiosdk.system

import android.os.Parcelable
import unnamed.FileType
import unnamed.CalendarTime
import unnamed.TransferStatus

interface IFile : Parcelable {

    /**
     * Read side of the folder flag; setFolder below is its only writer in this contract.
     */
    val isFolderObj: Boolean
    fun setFolder(isFolder: Boolean)
    val searchString: Set<String>?
    var objKey: String?
    val deviceName: String?
    fun getIsPanaromic(): Int
    var id: String?
    var ownerFullName: String?
    var title: String?
    var path: String?
    fun getIsCurrUserOwner(): Boolean
    fun setIsCurrUserOwner(isCurrUserOwner: Boolean)
    /**
     * Unlike modifiedDate, this is non-null, so implementers must always supply a value.
     */
    var createdDate: Long
    var modifiedDate: Long?
    var fileMimeType: FileType?
    var fileSize: Long?
    var imageTranscodeUrl: String?
    var objectType: String?
    var parentObjectType: String?
    var mimeType: String?
    var mimeSubType: String?
    var latitude: String?
    var longitude: String?
    var folderChildCount: Int
    /**
     * Parent entry's key, linking an entry into the folder hierarchy alongside objKey.
     */
    var parentKey: String?
    val modifiedFormattedDate: CalendarTime?
    val duration: Long
    var url: String?
    var fileCreatedDate: Long
    val lastUpdateDate: Long
    fun setOwnerUserId(ownerUserId: String?)
    val fileCreatedFormattedDate: CalendarTime?
    val sharedCode: String?
    var status: TransferStatus?
    val brateRiaFileType: Int
    val downloadCookie: String?
    val subtitle: String?
    var playBackUrl: String?
    val parentPathName: String?
    var lastStreamDuration: Int
    fun getIsBoard(): Boolean
    fun setIsBoard(isBoard: Boolean)
}
