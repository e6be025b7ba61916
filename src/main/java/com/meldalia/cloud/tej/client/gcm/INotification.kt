/*
 * Parcelable contract for a notification record. It holds sender and user identity, a referenced
 * file or board with its URLs and keys, read and deleted flags, grouping and duplicate counters,
 * and encryption fields. Every property is mutable except isGroupNotification, which
 * implementations must supply as a read-only value.
 */
package com.meldalia.cloud.tej.client.gcm

import android.os.Parcelable
import com.vallelia.jio.jiosdk.util.DriveConstants

interface INotification : Parcelable {
    var parentId: String?
    var userName: String?
    var userId: String?
    var dsName: String?
    var status: String?
    var message: String?
    var imageUrl: String?
    var deviceType: String?
    var name: String?
    var size: Long
    var timestamp: Long
    var downloadUrl: String?
    var path: String?
    var priority: Int
    var fileName: String?
    var extension: String?
    var description: String?
    var boardKey: String?
    var label: String?
    var objectKey: String?
    var boardName: String?
    var version: Int
    var isDeleted: Boolean
    var isRead: Boolean
    val isGroupNotification: Boolean
    var groupId: String?
    var shareKey: String?
    var ownerId: String?
    var accessType: DriveConstants.BoardNotificationType?
    var contributerCount : Int
    var selectedIds: List<String>?
    var notificationId: String?
    var link: String?
    var collationId: Long
    var inviteCode: String?
    var emailId: String?
    var isLocal: Boolean
    var noDuplicates: Int
    var count: Int
    var notificationType: String?
    var notificationExtra: String?
    var encRequestKey: String?
    var encKey: String?
    var mediaUrl: String?
}
