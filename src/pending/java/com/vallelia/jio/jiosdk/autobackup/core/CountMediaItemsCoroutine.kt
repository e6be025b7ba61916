package com.vallelia.jio.jiosdk.autobackup.core

import com.vallelia.jio.jiosdk.repository.DataRepository
import unnamed.FileCategory

/**
 * Sums image, video, audio and document counts only; other categories in the map are left out.
 */
suspend fun countMediaItems():Int{
    var mediaCategory: MutableMap<String, Int> = DataRepository.jioController.getMediaCategoryCounts()
    // a missing category counts as 0
    var count =
        (mediaCategory[FileCategory.Images.name] ?: 0) + (mediaCategory[FileCategory.Video.name] ?: 0) +
            (mediaCategory[FileCategory.Audio.name] ?: 0) + (mediaCategory[FileCategory.Document.name] ?: 0)
    return count
}
