package com.meldalia.cloud.tej.common

import com.bumptech.glide.annotation.GlideModule
import unnamed.BaseGlideModule

/**
 * The annotation lets Glide's annotation processor find this module at build time.
 */
@GlideModule
class AudioCoverModule: BaseGlideModule() {
     fun glideName(): String{
         return ""
     }
}
