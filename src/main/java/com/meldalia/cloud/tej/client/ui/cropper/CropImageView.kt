package com.meldalia.cloud.tej.client.ui.cropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner
import kotlin.concurrent.thread

/**
 * The board cover cropper's image: shows the picked image and crops it, as an oval (the centre
 * square, outside the oval transparent) or as the whole rectangle. Loading from a Uri and cropping
 * run off the main thread; the result comes back on it through OnGetCroppedImageCompleteListener.
 */
class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    enum class CropShape { RECTANGLE, OVAL }

    interface OnGetCroppedImageCompleteListener {
        fun onCropImageComplete(view: CropImageView?, bitmap: Bitmap?, error: Exception?)
    }

    private var cropShape = CropShape.RECTANGLE
    private var listener: OnGetCroppedImageCompleteListener? = null
    private var bitmapViewModel: BitmapViewModel? = null
    private var bitmap: Bitmap? = null

    /** The image kept by the model (after a configuration change) is shown again. */
    fun setBitmapViewModel(model: BitmapViewModel, owner: LifecycleOwner) {
        bitmapViewModel = model
        model.bitmap?.let { setImageBitmap(it) }
    }

    fun setCropShape(shape: CropShape) {
        cropShape = shape
    }

    fun setOnGetCroppedImageCompleteListener(listener: OnGetCroppedImageCompleteListener?) {
        this.listener = listener
    }

    override fun setImageBitmap(bm: Bitmap?) {
        bitmap = bm
        bitmapViewModel?.bitmap = bm
        super.setImageBitmap(bm)
    }

    fun setImageUriAsync(uri: Uri?) {
        if (uri == null) return
        thread {
            var loadError: Exception? = null
            val loaded = try {
                context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                loadError = e
                null
            }
            val failure = loadError
            post {
                if (loaded != null) setImageBitmap(loaded)
                else listener?.onCropImageComplete(this, null, failure ?: IllegalStateException("Image could not be read: $uri"))
            }
        }
    }

    fun getCroppedImageAsync() {
        val source = bitmap
        val shape = cropShape
        thread {
            var cropped: Bitmap? = null
            var error: Exception? = null
            try {
                cropped = if (source == null) null else if (shape == CropShape.OVAL) cropOval(source) else source.copy(Bitmap.Config.ARGB_8888, false)
            } catch (e: Exception) {
                error = e
            }
            post { listener?.onCropImageComplete(this, cropped, error) }
        }
    }

    private fun cropOval(source: Bitmap): Bitmap {
        val size = minOf(source.width, source.height)
        val out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawOval(0f, 0f, size.toFloat(), size.toFloat(), paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(source, -((source.width - size) / 2f), -((source.height - size) / 2f), paint)
        return out
    }
}
