/*
 * Keeps one process-wide FontHolder whose typeface comes from an asset font; loadFont and
 * setTypeface swap in a new holder rather than changing the old one, so earlier references keep
 * their typeface.
 */
package com.meldalia.cloud.tej.client.fonticon

import android.content.res.AssetManager
import android.graphics.Typeface

import unnamed.TypefaceCache

class FontHolder private constructor(val typeface: Typeface? = null) {
    /**
     * Computed once at construction; false for the empty holder that getInstance creates.
     */
    val isLoaded = typeface != null

    companion object {
        @JvmStatic
        fun getInstance(): FontHolder? {
            if (instance == null){
                instance = FontHolder()
            }
            return instance
        }

        private var instance: FontHolder? = null

        @JvmStatic
        fun loadFont(manager: AssetManager?, fontFile: String?) {
            setTypeface(TypefaceCache.loadTypeface(manager, "" + fontFile))
        }

        fun setTypeface(typeface: Typeface?) {
            instance = FontHolder(typeface)
        }
    }
}
