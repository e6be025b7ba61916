/*
 * Builds one Coil image loader on the first request and returns that same instance on every later
 * call. The loader ignores server cache headers, caches in memory and on disk, decodes animated
 * images and SVGs, and crossfades images in.
 */
package com.meldalia.cloud.tej.jdscomponent.image

import android.content.Context
import android.os.Build

import coil.ComponentRegistry
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder
import coil.disk.DiskCache
import coil.memory.MemoryCache
import coil.request.CachePolicy

object ImageLoader {

    private var instance: coil.ImageLoader? = null

    fun getInstance(context: Context): coil.ImageLoader {
        // Only the first caller's context configures the loader, and later contexts are ignored.
        if (instance == null) {
            // The disk cache lives in an image_cache folder under the app cache directory, and the
            // memory cache may take up to half of the app's available memory, keeping strong
            // references.
            instance = coil.ImageLoader.Builder(context)
                .respectCacheHeaders(false)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .components(
                    ComponentRegistry.Builder()
                        .apply {
                            // From Android P, ImageDecoderDecoder handles animated formats, and
                            // older versions fall back to GifDecoder.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                add(ImageDecoderDecoder.Factory())
                            } else {
                                add(GifDecoder.Factory())
                            }
                            // SVG decoding is added on every API level.
                            add(SvgDecoder.Factory())
                        }.build()
                )
                .diskCache(
                    DiskCache.Builder()
                        .directory(context.cacheDir.resolve("image_cache"))
                        .build()
                )
                .memoryCache(
                    MemoryCache.Builder(context)
                        .maxSizePercent(0.5)
                        .strongReferencesEnabled(true)
                        .build()
                )
                .crossfade(true)
                .build()
        }
        return instance!!
    }

}
