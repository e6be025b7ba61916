package com.meldalia.cloud.tej.client.util

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView

object FontCache {
    private val TAG: String = FontCache::class.java.getSimpleName()
    private val sFontCache = hashMapOf<String, Typeface>()
    private val sFontLock = Object()
    /**
     * Retrieve font from custom font cache or create a new instance from the asset;
     * the font is cached in the custom cache for a single instance.
     *
     * @param context the [Context] object to perform operations on.
     * @param assetFilename the location of the font to load in the asset. The path should be
     * relative to the assets folder
     * @return                 the `Typeface` object that is created from the font file.
     * @throws FontLoadException thrown if an attempt to create a [Typeface] instance from the
     * font file failed.
     */
    @Throws(FontLoadException::class)
    fun loadTypeface(context: Context, assetFilename: String): Typeface {
        // One lock covers lookup, creation and insert, so the HashMap is never touched
        // concurrently and each asset is created at most once.
        synchronized(sFontLock) {
            var currTypeface: Typeface? = sFontCache[assetFilename]
            if (currTypeface == null) {
                try {
                    val created: Typeface = Typeface.createFromAsset(context.assets, assetFilename)
                    sFontCache.put(assetFilename, created)
                    currTypeface = created
                } catch (exception: Exception) {
                    // Nothing is cached on failure, so a later call retries loading the asset.
                    throw FontLoadException(assetFilename, exception)
                }
            }
            return currTypeface
        }
    }

    fun applyFontToTextView(view: TextView, assetFilename: String) {
        val font: Typeface
        // A load failure is swallowed, and the view keeps its current typeface.
        try {
            font = loadTypeface(view.context, assetFilename)
            view.setTypeface(font)
        } catch (fontLoadException: FontLoadException) {
        }

    }

    class FontLoadException(name: String, throwable: Throwable?) :
        IllegalArgumentException("Failed to load font: $name", throwable) {
        companion object {
            private val serialVersionUID = 1L
        }
    }
}
