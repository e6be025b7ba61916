/*
 * Saves the result of one CameraX capture. It takes the target file from its constructor rather
 * than from the output results, turns it into a file Uri and opens the fragment's crop screen; a
 * failure is only logged.
 */
package com.scanlibrary.ui.fragment

import android.net.Uri
import android.util.Log

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException

import java.io.File

class PhotoCaptureCallback(val file:File, val fragment: JCScannerPrimaryFragment): ImageCapture.OnImageSavedCallback {
    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
        val savedUri = Uri.fromFile(file)
        fragment.openCropScreenFragment(savedUri)
        val msg = "Photo capture succeeded: $savedUri"
        Log.d("CameraXBasic", msg)
    }

    override fun onError(exc: ImageCaptureException) {
        Log.e("CameraXBasic", "Photo capture failed: ${exc.message}", exc)
    }
}
