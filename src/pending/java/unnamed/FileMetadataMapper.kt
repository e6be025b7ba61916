package unnamed

import com.vallelia.jio.jiosdk.system.JioFile

/**
 * Copies the file's fields into a new bundle under fixed string keys. Readers look values up by
 * these names, so a renamed key loses that value for them. Dates, sizes, counts and the version go
 * in as Long, flags as Boolean, and the rest as String.
 */
fun JioFile.toMetadataMap(): PropertyBundle {
    val bundle = PropertyBundle()
    bundle.putString("objectName", d)
    bundle.putString("objectKey", z)
    bundle.putString("sourceName", L)
    bundle.putString("objectType", M)
    bundle.putString("description", g)
    bundle.putString("parentObjectKey", parentKey)
    bundle.putLong("createdDate", n)
    bundle.putLong("fileCreatedDate", j0)
    bundle.putLong("lastModifiedDate", p)
    bundle.putLong("lastUpdatedDate", g())
    bundle.putBoolean("isReadonly", s)
    bundle.putBoolean("isHidden", w)
    bundle.putBoolean("isLocked", v)
    bundle.putBoolean("isFolder", Q)
    bundle.putString("status", x)
    bundle.putBoolean("addToStoreQuota", y)
    bundle.putLong("sizeInBytes", fileSize)
    bundle.putLong("height", U)
    bundle.putLong("width", T)
    bundle.putString("url", V)
    bundle.putString("playbackUrl", playBackUrl)
    bundle.putString("mimeType", Y)
    bundle.putString("mimeSubType", Z)
    bundle.putString("sourceFolder", c)
    bundle.putString("deviceName", a0)
    bundle.putString("imageTranscodeUrl", imageTranscodeUrl)
    bundle.putBoolean("isFavorite", u0)
    bundle.putBoolean("isScanned", v0)
    bundle.putString("parentObjectType", m0)
    bundle.putLong("version", n0)
    bundle.putLong("lastModifiedDate", p)
    bundle.putLong("folderChildCount", folderChildCount)
    bundle.putString("originalObjectKey", H)
    bundle.putLong("originalFileSize", I0)
    bundle.putString("shareLink", y0)
    bundle.putString("shareKey", w0)
    bundle.putBoolean("isInheritedShare", x0)
    bundle.putString("shareType", z0)
    bundle.putLong("shareRecipientCount", A0)
    return bundle
}
