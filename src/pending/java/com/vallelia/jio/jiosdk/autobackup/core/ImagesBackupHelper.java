/*
 * Backup helper for the Images data class that tags each image's content values with a CAMERA or
 * NON_CAMERA category. Camera directory fragments are built once from the public DCIM folder name,
 * and addCategory resolves the stored file_path URI to a path and matches it against them by
 * substring. One instance is shared through double-checked locking in getInstance.
 */
package com.vallelia.jio.jiosdk.autobackup.core;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig;
import com.vallelia.jio.jiosdk.autobackup.model.DataClass;
import com.vallelia.jio.jiosdk.util.JioUtils;

import java.io.File;

import unnamed.BackupHelper;
import unnamed.BackupManager;

/**
 * <p> It is used to backup the images meta data.
 * </>
 */

public class ImagesBackupHelper extends BackupHelper {

    public static volatile ImagesBackupHelper instance;
    public static final File dcimDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    public static final String cameraPath;
    public static String andro100Path;
    public static String media100Path;

    static {
        // With the DCIM folder named DCIM this gives /DCIM/, so cameraPath is /DCIM/Camera and the
        // others are /DCIM/100ANDRO and /DCIM/100MEDIA.
        String dcimPath = File.separator + dcimDirectory.getName() + File.separator;
        cameraPath = dcimPath + "Camera";
        andro100Path = dcimPath + "100ANDRO";
        media100Path = dcimPath +"100MEDIA";
    }

    public ImagesBackupHelper(Context context, BackupManager backupManager, BackupConfig backupConfig) {
        super(context, backupManager, backupConfig);
    }
    public enum Category {
        CAMERA,
        NON_CAMERA;
    }

    /**
     * Only the first call's context, manager and config are used; later calls return that instance
     * and ignore their arguments. The volatile field lets the unlocked first check see a fully
     * built object.
     */
    public static ImagesBackupHelper getInstance(Context context, BackupManager backupManager, BackupConfig backupConfig) {
        // Lazily creates the shared instance
        if (instance == null) {
            synchronized (ImagesBackupHelper.class) {
                if (instance == null) {
                    instance = new ImagesBackupHelper(context, backupManager, backupConfig);
                }
            }
        }
        return instance;
    }

    @Override
    public DataClass getDataClass() {
        return DataClass.Images;
    }

    @Override
    public void addCategory(ContentValues contentValues, Context context) {
        Uri filePathUri = Uri.parse(contentValues.getAsString("file_path"));
        String filePath = JioUtils.getPathFromUri(filePathUri, context);
        // No category is written when the path cannot be resolved or contains "BrateRiaFiles".
        if (filePath != null && !filePath.contains("BrateRiaFiles")) {
            // Substring match: /storage/emulated/0/DCIM/Camera/a.jpg contains /DCIM/Camera and
            // becomes CAMERA, while /storage/emulated/0/Pictures/a.jpg becomes NON_CAMERA.
            if (filePath.contains(cameraPath) || filePath.contains(andro100Path) || filePath.contains(media100Path)) {

                contentValues.put("category", Category.CAMERA.name());
            } else {
                contentValues.put("category", Category.NON_CAMERA.name());

            }
        }
    }
}
