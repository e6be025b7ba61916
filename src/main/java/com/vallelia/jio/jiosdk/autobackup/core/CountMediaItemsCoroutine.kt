package com.vallelia.jio.jiosdk.autobackup.core

import com.vallelia.jio.jiosdk.repository.DataRepository
import unnamed.BackupFolderType

/**
 * Adds the image, video, audio and document counts from the controller's per-type count map, keyed
 * by BackupFolderType name; any other keys in the map are ignored.
 */
suspend fun countMediaItems():Int{
    var mediaCategory: MutableMap<String, Int> = DataRepository.jioController.getMimeTypeCount()
    // a missing category counts as 0
    var count =
        (mediaCategory[BackupFolderType.Images.name] ?: 0) + (mediaCategory[BackupFolderType.Video.name] ?: 0) +
            (mediaCategory[BackupFolderType.Audio.name] ?: 0) + (mediaCategory[BackupFolderType.Document.name] ?: 0)
    return count
}
