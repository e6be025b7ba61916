/*
 * Wraps the SVG's picture in a PictureDrawable inside a SimpleResource, ignoring options; a
 * resource holding null SvgData throws NullPointerException.
 */
package unnamed

import android.graphics.Picture
import android.graphics.drawable.PictureDrawable

class SvgToPictureDrawableTranscoder : Transcoder<SvgData?, PictureDrawable?> {
    override fun transcode(
        toTranscode: Resource<SvgData?>, options: Options
    ): Resource<PictureDrawable?>? {
        val svg = toTranscode.get()
        val picture = svg!!.picture
        val drawable = PictureDrawable(picture)
        return SimpleResource(drawable)
    }
}
