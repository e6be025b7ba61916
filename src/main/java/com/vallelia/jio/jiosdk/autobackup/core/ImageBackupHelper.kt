/*
 * A shared MediaBackupHelper for BackupFolderType.Images that tags each file's ContentValues with
 * a camera or non-camera category taken from its path. The camera folders are path fragments built
 * once from the public DCIM directory name, and setCategory tests them by substring match.
 */
package com.vallelia.jio.jiosdk.autobackup.core

import android.content.ContentValues
import android.os.Environment
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig
import unnamed.BackupFolderType
import java.io.File

open class ImageBackupHelper(dbHelper: DbHelper,config: BackupConfig) : MediaBackupHelper(dbHelper,config) {

    companion object {
        @Volatile
        var instance: ImageBackupHelper? = null

        private val dcimDir: File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)

        val DCIM_PATH: String = File.separator + dcimDir.name + File.separator

        @JvmField
        val DCIM_CAMERA_PATH: String = File.separator + dcimDir.name + File.separator + "Camera"

        /**
         * These two are var, so reassigning them changes which paths setCategory counts as camera
         * shots.
         */
        @JvmField
        var CAMERA_100ANDRO_PATH: String = File.separator + dcimDir.name + File.separator + "100ANDRO"

        @JvmField
        var CAMERA_100MEDIA_PATH: String = File.separator + dcimDir.name + File.separator + "100MEDIA"


        fun getOrCreate(dbHelper: DbHelper,config: BackupConfig): ImageBackupHelper {
            if (instance == null) {
                synchronized(ImageBackupHelper::class.java) {
                    if (instance == null) {
                        instance = ImageBackupHelper(dbHelper,config)
                    }
                }
            }
            return instance!!
        }
    }
    override val dataClass: BackupFolderType = BackupFolderType.Images

    override fun setCategory(cv: ContentValues, filePath: String) {
        // Paths containing BrateRiaFiles get no category value at all, neither CAMERA nor
        // NON_CAMERA.
        if (!filePath.contains("BrateRiaFiles")) {
            // The match is on substrings: "/storage/emulated/0/DCIM/Camera/a.jpg" contains
            // "/DCIM/Camera" and becomes CAMERA, and a folder such as "/DCIM/CameraRoll" would
            // match too.
            if (filePath.contains(DCIM_CAMERA_PATH)
                || filePath.contains(CAMERA_100ANDRO_PATH) || filePath.contains(
                    CAMERA_100MEDIA_PATH
                )
            ) {
                cv.put("category", "CAMERA")
            } else {
                cv.put("category", "NON_CAMERA")
            }
        }
    }
}
