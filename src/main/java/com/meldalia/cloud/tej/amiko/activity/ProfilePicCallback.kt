/*
 * Uploads a non-null cropped image URI as the user's profile picture with source CAMERA; null is
 * ignored.
 */
package com.meldalia.cloud.tej.amiko.activity

import android.net.Uri

import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper

class ProfilePicCallback : Util.CropResultListener {
    override fun onCropResult(uri: Uri?) {
        if(uri != null) {
            SdkWrapper.getInstance()?.userHelper?.uploadUserProfilePic(uri, "CAMERA")
        }
    }
}
