/*
 * Rotates one scan page's image by -90 degrees, saves the result and redraws that page. The model
 * is prepared and released, the rotated bitmap is saved from the model's path and size, and the
 * old path is pushed onto the model's history before any swap; the pager refresh then runs on the
 * main thread.
 */
package com.scanlibrary.ui.fragment

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.BitmapLoader
import unnamed.ImageUtils
import unnamed.ScanModel

class ProcessScanImageCoroutine(
    private val scanModel: ScanModel,
    private val fragment: JCEditScanFragment,
    private val index: Int
) {
    suspend fun execute() {
        scanModel.prepare()
        scanModel.release()
        val bitmap: Bitmap? = ImageUtils.rotateBitmap(fragment.context, scanModel.imagePath,-90f,scanModel.getSize())
        scanModel?.orientation = ImageUtils.getOrientation(fragment.rotate)
        val cachePath: String? = bitmap?.let { BitmapLoader.saveBitmap(fragment.context,it,scanModel.imagePath,scanModel.getSize()) }
        // Keep the previous image path so the rotation can be undone
        scanModel?.pathHistory?.add(scanModel.imagePath)
        // Only a saved bitmap replaces the path and clears processing.
        if (cachePath != null) {
            scanModel?.imagePath = cachePath
            scanModel?.processing = false
        }
        withContext(Dispatchers.Main){
            RefreshAdapterItemCoroutine(fragment,index).execute()
        }
    }

    class RefreshAdapterItemCoroutine(private val fragment: JCEditScanFragment,private val index: Int) {
        suspend fun execute() {
            fragment.viewPager2Adapter?.notifyItemChanged(index)
        }
    }

}
