/*
 * Declares the app's Glide module, which Glide finds through the @GlideModule annotation.
 */
package com.meldalia.cloud.tej.common

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class AudioCoverModule: AppGlideModule() {
     fun glideName(): String{
         return ""
     }
}
