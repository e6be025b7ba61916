/*
 * Defines a fixed set of string keys inside the companion object of an interface that declares no
 * members of its own, so callers read them as AdditionalInfo.name without implementing anything.
 * Each property holds the literal key text, and nothing else in the type uses or checks them. Most
 * values match the property name exactly, but several differ in case or spelling, so always read
 * the value rather than assume it from the name.
 */
package com.galsavik.coresdk.subsystems.state.model

interface AdditionalInfo {
    /**
     * These are plain val rather than const val, so Java callers reach them through
     * AdditionalInfo.Companion getters, and they cannot be used as annotation arguments.
     */
    companion object {
        val createdDate: String = "createdDate"
        val fileCreatedDate: String = "fileCreatedDate"

        val isFolder: String = "isFolder"

        val mimeType: String = "mimeType"
        val subMimeType: String = "subMimeType"

        val fileSize: String = "fileSize"
        val folderChildCount: String = "folderChildCount"

        val location: String = "location"

        val parentName: String = "parentName"

        val checkShareFlag: String = "checkShareFlag"
        /**
         * The value ends in upper-case ID while the name ends in Id; string key lookups are
         * case-sensitive, so the value is what must match.
         */
        val folderId: String = "folderID"
        val sectionName: String = "sectionName"
        val count: String = "count"
        val fileModifiedDate: String = "fileModifiedDate"

        val fileWidth: String = "fileWidth"
        val fileHeight: String = "fileHeight"

        val fileCount: String = "fileCount"
        val multiSelectStatus: String = "multiSelectStatus"

        val brateriaFileType: String = "brateriaFileType"

        val localPath: String = "localPath"
        val isOffline: String = "isOffline"
        val isOfflineProgress: String = "isOfflineProgress"

        val isFavourite: String = "isFavourite"

        val isInheritedShare: String = "isInheritedShare"

        val shareKey: String = "shareKey"
        val shareLink: String = "shareLink"
        val externalShareLink: String = "externalShareLink"
        val shareType: String = "shareType"
        val shareCount : String = "shareCount"

        val videoDuration: String = "videoDuration"

        /**
         * The value starts with a capital M, unlike the lower-case property name.
         */
        val message:String = "Message"
        val recentSearchType:String = "recentSearchType"

        val isScanDocument: String = "isScanDocument"
        val isPaginated: String = "isPaginated"
        val isBackHeaderEnable: String = "isBackHeaderEnable"

        val canShareFileDelete:String = "canShareFileDelete"
        val canShareFileCopy:String = "canShareFileCopy"
        val canShareFileDownload:String = "canShareFileDownload"
        val canShareFileEdit:String = "canShareFileEdit"
        val canShareFileRename:String = "canShareFileRename"
        val canShareFileAdd:String = "canShareFileAdd"
        val canShareFileRemove:String = "canShareFileRemove"

        val mObjectStatus:String = "mObjectStatus"
        val mSourceName:String = "mSourceName"
        val isPrivateFolderObject:String = "isPrivateFolderObject"
        val isAllowExtSharing:String = "isAllowExtSharing"

        val onlineURL:String = "onlineURL"
        val imageTranscodedURL:String = "imageTranscodedURL"
        /**
         * The name spells URL in capitals, but the stored key is playbackUrl.
         */
        val playBackURL:String = "playbackUrl"

        val shareCreatedDate:String = "shareCreatedDate"
        val shareModifiedDate:String = "shareModifiedDate"

        val lastUpdatedDate: String = "lastUpdatedDate"

        val isShared:String = "isShared"
        val isTeamFolder:String = "isTeamFolder"
        val isTfFromTf:String = "isTfFromTf"
        val recipientsObjRights:String = "recipientsObjRights"
        /**
         * userRights here and userRight further down are separate keys differing by one letter, so
         * swapping them reads or writes a different entry.
         */
        val userRights:String = "userRights"
        val objectType:String = "objectType"
        val objectName:String = "objectName"
        val objectShareBy:String = "objectShareBy"
        val expiryDate:String = "expiryDate"
        val status:String = "status"
        val shareName:String = "shareName"
        val isPassProtected:String = "isPassProtected"
        val objectKey:String = "objectKey"
        val shareCategory:String = "shareCategory"
        val storageId:String = "storageId"
        val isSharedLink:String = "isSharedLink"
        val errorIcon:String = "errorIcon"

        val recentBoardMemberList: String = "recentBoardMemberList"

        /**
         * These two have upper-case names but hold lower-case values.
         */
        val DELETED: String = "deleted"
        val INFO: String = "info"

        val tfKey: String = "tfKey"
        /**
         * memberCount and tfMemberCount are distinct keys, so a value stored under one is not
         * found under the other.
         */
        val memberCount: String = "memberCount"
        val tfType: String = "tfType"
        val objectCreatedBy: String = "objectCreatedBy"
        val isUploadAllowed: String = "isUploadAllowed"
        val tfName: String = "tfName"
        val tfMemberCount:  String = "tfMemberCount"
        val userRight: String = "userRight"

        val duration: String = "duration"
        val refreshType: String = "refreshType"
        val itemCount: String = "itemCount"
    }
}
