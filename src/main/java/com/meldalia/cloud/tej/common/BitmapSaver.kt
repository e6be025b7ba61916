/*
 * Writes a bitmap as a full-quality PNG into a fixed folder under external storage on an IO
 * coroutine, then hands the new file's Uri to the callback on the main thread, or null if writing
 * failed. The file name prefix depends on isProfilePic and ends with the current time in
 * milliseconds.
 */
package com.meldalia.cloud.tej.common

import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BitmapSaver(val callback: Util.CropResultListener, val isProfilePic: Boolean) {

    private val scope = CoroutineScope(Dispatchers.IO)
    private var job: Job? = null

    fun saveBitmap(bitmap: Bitmap) {
        job = scope.launch {
            val storeDirPath: String? = Environment.getExternalStorageDirectory()
                .absolutePath + "/BrateRia/Camera"
            var uri: Uri? = null
            val dir = File(storeDirPath)
            if (!dir.exists()) {
                // The result of mkdirs is not checked; if the folder is still missing, opening the
                // stream below throws, and the catch turns that into a null Uri.
                dir.mkdirs()
            }
            try {
                val file = File(
                    dir,
                    if (isProfilePic) "profile" + System.currentTimeMillis() + ".png" else "cover" + System.currentTimeMillis() + ".png"
                )
                FileOutputStream(file).use { fOut ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)
                    uri = Uri.fromFile(file)
                    fOut.flush()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                uri = null
            }

            // The callback is reached on every path through the coroutine, so callers always get
            // exactly one answer per call.
            withContext(Dispatchers.Main) {
                callback.onCropResult(uri)
            }
        }
    }

}
