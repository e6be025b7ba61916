/*
 * Registers, through the GlideModule annotation, a Glide module that adds nothing beyond its
 * parent class.
 */
package com.meldalia.cloud.tej.fastimage;

import com.bumptech.glide.annotation.GlideModule;
import com.vallelia.jio.jiosdk.util.JioSdkGlideModule;

@GlideModule
public final class FastImageGlideModule extends JioSdkGlideModule {}
