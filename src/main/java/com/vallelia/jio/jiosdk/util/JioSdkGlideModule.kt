/*
 * Configures Glide for the SDK with a memory cache sized to two screens, SVG decoding to
 * PictureDrawable, and Volley as the network loader for GlideUrl models. Manifest scanning for
 * other Glide modules is turned off, so this annotated module supplies the whole configuration.
 */
package com.vallelia.jio.jiosdk.util

import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.volley.VolleyUrlLoader
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.caverock.androidsvg.SVG
import java.io.InputStream
import unnamed.SvgDecoder

@GlideModule
open class JioSdkGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // MemorySizeCalculator derives a byte budget from the device's screen and memory; 2.0
        // screens makes the LRU cache large enough for about two full screens of images.
        val calculator = MemorySizeCalculator.Builder(context)
            .setMemoryCacheScreens(2.0f)
            .build()
        builder.setMemoryCache(LruResourceCache(calculator.memoryCacheSize.toLong()))

    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // SVG support: an InputStream is decoded into an SVG by SvgDecoder, then transcoded to a
        // PictureDrawable.
        registry
            .register(SVG::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
            .append(InputStream::class.java, SVG::class.java, SvgDecoder())

        // GlideUrl models are loaded as InputStreams through Volley.
        registry.replace(GlideUrl::class.java, InputStream::class.java, VolleyUrlLoader.Factory(context))
    }

    /**
     * Returning false stops Glide from reading modules declared in manifests, which leaves this
     * AppGlideModule as the only source of configuration.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
