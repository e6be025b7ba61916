/*
 * A shared MediaBackupHelper for BackupFolderType.Video that tags each file's ContentValues as
 * CAMERA or NON_CAMERA by matching its path against fragments built from the public DCIM directory
 * name. Unlike the image helper, it gives a category to every path.
 */
package com.vallelia.jio.jiosdk.autobackup.core

import android.content.ContentValues
import android.content.Context
import android.os.Environment
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.BackupFolderType

open class VideoBackupHelper(dbHelper: DbHelper,config: BackupConfig) : MediaBackupHelper(dbHelper,config), KoinComponent {

    /**
     * Koin resolves this lazily on first access, so a Context binding must be registered before it
     * is read.
     */
    private val context: Context     by inject()

    /**
     * These are per-instance fragments, such as "/DCIM/100ANDRO" when the DCIM directory is named
     * DCIM. setCategory checks them alongside the companion's Camera path.
     */
    private val DCIM_CAMERA_PATH_100ANDRO: String = File.separator + DCIM_DIR.name + File.separator + "100ANDRO"
    private val DCIM_CAMERA_PATH2_100MEDIA: String = File.separator + DCIM_DIR.name + File.separator + "100MEDIA"

    companion object {
        @Volatile
        private var sInstance: VideoBackupHelper? = null
        private val DCIM_DIR: File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        private const val TAG = "VideoBackupHelper"

        private val DCIM_PATH: String = File.separator + DCIM_DIR.name + File.separator
        @JvmField val DCIM_CAMERA_PATH: String = File.separator + DCIM_DIR.name + File.separator + "Camera"

        @JvmStatic
        fun getInstance(dbHelper: DbHelper,config: BackupConfig): VideoBackupHelper {
            // The first caller's dbHelper and config fix the instance; later arguments are
            // ignored.
            if (sInstance == null) {
                synchronized(VideoBackupHelper::class.java) {
                    if (sInstance == null) {
                        sInstance = VideoBackupHelper(dbHelper,config)
                    }
                }
            }
            return sInstance!!
        }
    }

    override val dataClass: BackupFolderType = BackupFolderType.Video

    override fun setCategory(cv: ContentValues, filePath: String) {
        if (filePath.contains(DCIM_CAMERA_PATH) || filePath.contains(DCIM_CAMERA_PATH_100ANDRO)
            || filePath.contains(DCIM_CAMERA_PATH2_100MEDIA)
        ) {
            cv.put("category", "CAMERA")
        } else {
            cv.put("category", "NON_CAMERA")
        }
    }
}
