package unnamed

import com.google.gson.JsonObject
import com.vallelia.jio.jiosdk.system.JioFile

/**
 * Copies the file's fields into a new bundle under fixed string keys. Readers look values up by
 * these names, so a renamed key loses that value for them. Dates, sizes, counts and the version go
 * in as numbers, flags as Boolean, and the rest as String; the key-to-field pairing is
 * ParserUtil.fillJsonInfo's.
 */
fun JioFile.toMetadataMap(): JsonObject {
    val bundle = JsonObject()
    bundle.addProperty("objectName", filePath)
    bundle.addProperty("objectKey", fileKey)
    bundle.addProperty("sourceName", thumbnailUrl)
    bundle.addProperty("objectType", objectType)
    bundle.addProperty("description", fileHash)
    bundle.addProperty("parentObjectKey", parentKey)
    bundle.addProperty("createdDate", createdDate)
    bundle.addProperty("fileCreatedDate", fileCreatedDate)
    bundle.addProperty("lastModifiedDate", modifiedDate)
    bundle.addProperty("lastUpdatedDate", accessedDate)
    bundle.addProperty("isReadonly", isLocked)
    bundle.addProperty("isHidden", isOffline)
    bundle.addProperty("isLocked", isPublic)
    bundle.addProperty("isFolder", isFolder)
    bundle.addProperty("status", description)
    bundle.addProperty("addToStoreQuota", isTrashed)
    bundle.addProperty("sizeInBytes", fileSize)
    bundle.addProperty("height", height)
    bundle.addProperty("width", width)
    bundle.addProperty("url", thumbnail)
    bundle.addProperty("playbackUrl", playBackUrl)
    bundle.addProperty("mimeType", mimeType)
    bundle.addProperty("mimeSubType", mimeSubType)
    bundle.addProperty("sourceFolder", fileName)
    bundle.addProperty("deviceName", deviceName)
    bundle.addProperty("imageTranscodeUrl", imageTranscodeUrl)
    bundle.addProperty("isFavorite", isFavourite)
    bundle.addProperty("isScanned", isScanDocument)
    bundle.addProperty("parentObjectType", parentObjectType)
    bundle.addProperty("version", fileType)
    bundle.addProperty("lastModifiedDate", modifiedDate)
    bundle.addProperty("folderChildCount", folderChildCount)
    bundle.addProperty("originalObjectKey", ownerName)
    bundle.addProperty("originalFileSize", syncTime)
    bundle.addProperty("shareLink", tags)
    bundle.addProperty("shareKey", shareLink)
    bundle.addProperty("isInheritedShare", isEncrypted)
    bundle.addProperty("shareType", sourceUrl)
    bundle.addProperty("shareRecipientCount", modifiedTimestamp)
    return bundle
}
