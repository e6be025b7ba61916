package com.vallelia.jio.jiosdk.util

import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.volley.VolleyUrlLoader
import java.io.InputStream
import unnamed.SvgDecoder
import unnamed.SvgToPictureDrawableTranscoder
import unnamed.ax3
import unnamed.jx3
import unnamed.lq
import unnamed.oi6
import unnamed.r09
import unnamed.ru5
import unnamed.yw3

@GlideModule
class JioSdkGlideModule : lq() {
    override fun applyOptions(context: Context, builder: ax3) {
        val calculator = oi6.a_2(context)
            .b(2.0f)
            .a()
        builder.b(ru5(calculator.d()))

    }

    override fun registerComponents(context: Context, glide: yw3, registry: Registry) {
        // SVG support: an InputStream is decoded into r09 by SvgDecoder, then transcoded to a
        // PictureDrawable.
        registry
            .q(r09::class.java, PictureDrawable::class.java, SvgToPictureDrawableTranscoder())
            .d(InputStream::class.java, r09::class.java, SvgDecoder())

        // Models of type jx3 are loaded as InputStreams through Volley.
        registry.c(jx3::class.java, InputStream::class.java, VolleyUrlLoader.Factory(context))
    }

    /**
     * Returning false stops Glide from reading modules declared in the manifest; only annotated
     * modules apply.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
