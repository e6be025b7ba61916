package unnamed

import android.content.Context
import android.graphics.Bitmap
import coil.size.Size
import coil.transform.Transformation

/**
 * Blurs the spotlight's background image below Android 12, where Modifier.blur has no effect:
 * the bitmap is shrunk and scaled back up, which smooths it out.
 */
class LegacyImageTransformation(private val context: Context) : Transformation {

    override val cacheKey: String = "LegacyImageTransformation"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val small = Bitmap.createScaledBitmap(input, maxOf(1, input.width / 16), maxOf(1, input.height / 16), true)
        return Bitmap.createScaledBitmap(small, input.width, input.height, true)
    }
}
