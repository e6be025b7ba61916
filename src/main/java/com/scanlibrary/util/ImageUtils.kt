package com.scanlibrary.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

/**
 * Bitmap helpers of the document scanner.
 */
object ImageUtils {

    /**
     * The largest power of two that keeps both sides at or above the requested size when the
     * image is decoded with it as inSampleSize.
     */
    fun calculateSampleSize(width: Int, height: Int, reqWidth: Int, reqHeight: Int): Int {
        var sampleSize = 1
        while (height / (sampleSize * 2) >= reqHeight && width / (sampleSize * 2) >= reqWidth) {
            sampleSize *= 2
        }
        return sampleSize
    }

    /**
     * Decodes the image behind uri; null when there is no context or it can't be read.
     */
    fun loadBitmap(context: Context?, uri: Uri): Bitmap? {
        return context?.contentResolver?.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    }
}
