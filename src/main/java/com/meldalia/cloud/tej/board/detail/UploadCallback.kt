/*
 * Crop-result listener that uploads a non-null cropped image as the board cover through the
 * fragment.
 */
package com.meldalia.cloud.tej.board.detail

import android.net.Uri
import com.meldalia.cloud.tej.common.Util

class UploadCallback(private val fragment: BoardDetailFragment) : Util.CropResultListener {
    override fun onCropResult(uri: Uri?) {
        if (uri != null) {
            fragment.uploadBoardCoverPic(uri)
        }
        // Runs even when the crop result is null, so the button reappears either way.
        if (fragment.activity != null && fragment.binding?.fab != null) {
            fragment.binding?.fab?.show()
        }
    }
}
