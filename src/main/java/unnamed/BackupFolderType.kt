package unnamed

import android.net.Uri
import android.provider.MediaStore

/**
 * The media folders auto-backup uploads; the names key the per-folder counts and settings.
 * contentUris are the media-store tables each kind is read from.
 */
enum class BackupFolderType(val contentUris: Array<Uri>) {
    Images(arrayOf(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)),
    Video(arrayOf(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)),
    Audio(arrayOf(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)),
    Document(arrayOf(MediaStore.Files.getContentUri("external")))
}
