/*
 * Decides whether an upload chunk size should grow, shrink or stay the same, using an average
 * speed and a doubling of the chunk that is capped by config.
 */
package unnamed

import com.vallelia.jio.jiosdk.sync.JioFileCache

object ChunkAnalyser {
    fun classifyStep(avgSpeed: Long, chunkSize: Long): TrendDirection {
        if(avgSpeed>0) {
            val canUploadIn30Sec = (avgSpeed * 3.75).toLong()
            val currentChunkSize = chunkSize / 1024
            LogUtils.debug(
                "ChunkAnalyser",
                "avgSpeed : $avgSpeed, canUploadIn30Sec : $canUploadIn30Sec, currentChunkSize : $currentChunkSize"
            )
            // Example: avgSpeed 1000 gives 3750, and chunkSize 2097152 gives 2048. The doubled
            // size 4096 exceeds 3750, so neither branch fires and the result is NEUTRAL.
            if (canUploadIn30Sec > currentChunkSize && canUploadIn30Sec >= resolveChunkSize(
                    currentChunkSize
                )
            )
                return TrendDirection.STEP_UP
            if (canUploadIn30Sec < currentChunkSize)
                return TrendDirection.STEP_DOWN
        }
        return TrendDirection.NEUTRAL
    }

    /**
     * Doubles the size but never beyond the remote config value android_chunk_size, or 20480 when
     * the cache or its config is null.
     */
    fun resolveChunkSize(currentChunkSize: Long): Long {
        return if (currentChunkSize * 2 > (JioFileCache.getOrCreateInstance()
                ?.remoteConfig?.getLong("android_chunk_size") ?: 20480L)
        )
            (JioFileCache.getOrCreateInstance()?.remoteConfig
                ?.getLong("android_chunk_size") ?: 20480L)
        else
            currentChunkSize * 2
    }
}
