/*
 * Maps image scaling modes between three forms: a Compose ContentScale, a lowercase name string,
 * and JDSImageContentScale, with this deprecated enum between them. The lookups from a
 * ContentScale or a name fall back to Cover when nothing matches, so they always return an entry,
 * and convert then gives that entry's one JDSImageContentScale counterpart.
 */
package com.galsavik.ds.compose.image

import androidx.compose.ui.layout.ContentScale
import com.galsavik.ds.compose.jdsImage.JDSImageContentScale

@Deprecated("Please use JDSImageContentScale", ReplaceWith("JDSImageContentScale"))
enum class ImageContentScale(val value: String) {
    Cover("cover"),
    Contain("contain"),
    Fill("fill"),
    None("none");
    companion object {

        /**
         * convert [ImageContentScale] to [JDSImageContentScale] this is used to convert
         * old image component to new image component.
         * @param contentScale image content scale (old api) [ImageContentScale]
         */
        fun convert(contentScale: ImageContentScale): JDSImageContentScale {
            return when (contentScale) {
                Cover -> JDSImageContentScale.Cover
                Contain -> JDSImageContentScale.Contain
                Fill -> JDSImageContentScale.Fill
                None -> JDSImageContentScale.None
            }
        }

        @Suppress("RemoveRedundantQualifierName")
        fun fromContentScale(scale: ContentScale): ImageContentScale {
            // FillBounds, FillWidth and FillHeight all become Fill, so which one was used is lost.
            // Any other ContentScale, such as Inside or a custom one, falls through to Cover.
            return when (scale) {
                ContentScale.Companion.Fit -> Contain
                ContentScale.Companion.FillBounds -> Fill
                ContentScale.Companion.Crop -> Cover
                ContentScale.Companion.FillWidth -> Fill
                ContentScale.Companion.FillHeight -> Fill
                ContentScale.Companion.None -> None
                else -> Cover
            }
        }

        fun fromName(name: String?): ImageContentScale {
            // Compares each entry's value exactly and case-sensitively, so "cover" gives Cover,
            // while "COVER", an unknown name or null also end at Cover.
            return ImageContentScale.values().find {
                it.value == name
            } ?: Cover
        }

    }
}
