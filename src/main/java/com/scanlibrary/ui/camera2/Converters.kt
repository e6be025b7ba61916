/*
 * Saves bitmaps as quality-100 JPEG files in an "Android Scans" folder under the app's external
 * files directory, and loads them back, optionally through a ScannerHelper filter chosen by
 * FilterType. convertBitmapToFile runs the downsampling save in compressBitmap on the RxJava io
 * scheduler and hands the resulting file Uri to a callback on the main thread. The other writers
 * share the same folder and current-millisecond file naming. An IOException is printed and turned
 * into a null result, while a null context ends in a NullPointerException that those handlers do
 * not catch.
 */
package com.scanlibrary.ui.camera2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import com.scanlibrary.ScannerHelper
import com.scanlibrary.model.FilterType
import com.scanlibrary.util.ImageUtils
import unnamed.Logger
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

object Converters {
    /**
     * Round-trips the bitmap through JPEG bytes so BitmapFactory can read its size and decode a
     * possibly downsampled copy. It then saves that copy as a new timestamp-named JPEG and returns
     * its file Uri, or null on IOException.
     */
    private fun compressBitmap(context: Context?, bitmap: Bitmap): Uri? {
        try {
            val streams = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, streams)
            val byteArrayCamera = streams.toByteArray()
            var options = BitmapFactory.Options()
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true

            BitmapFactory.decodeByteArray(
                byteArrayCamera,
                0,
                byteArrayCamera.size,
                options
            )
            val originalWidth = options.outWidth
            val originalHeight = options.outHeight
            // Downsample only images larger than 720x1280
            var inSampleSize = 1
            // Both sides must exceed the limits: 1080x1920 is sampled, but a landscape 1920x1080
            // is not, since 1080 is not above 1280.
            if (originalWidth > 720 && originalHeight > 1280) {
                inSampleSize = ImageUtils.calculateSampleSize(originalWidth, originalHeight, 720, 1280)
            }
            Logger.log("Converters", "image compression width "+options.outWidth+" height "+options.outHeight + " sampleSize "+inSampleSize+" ")

            // Switches back to a full decode; inSampleSize stays at its default unless sampling
            // was chosen above.
            options.inJustDecodeBounds = false
            if(inSampleSize != 1)
                options.inSampleSize = inSampleSize
            val outputBitmap = BitmapFactory.decodeByteArray(byteArrayCamera, 0, byteArrayCamera.size, options)

            val img = File(
                context?.getExternalFilesDir(null)!!.absolutePath + "/Android Scans"
            )

            if (!img.exists()) {
                img.mkdirs()
            }
            // Names come from the current millisecond, so two writes in the same millisecond
            // target the same file.
            val f = File(img, System.currentTimeMillis().toString() + ".jpeg")

            val bos = ByteArrayOutputStream()
            outputBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
            val bitmapData = bos.toByteArray()

            //write the bytes in file
            f.writeBytes(bitmapData)

            return Uri.fromFile(File(f.path))
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null
    }

    @JvmStatic
    fun convertBitmapToFile(context: Context?, bitmap: Bitmap, onBitmapConverted: (Uri) -> Unit): Disposable {
        return Single.fromCallable { return@fromCallable compressBitmap(context, bitmap) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // RxJava 2 reports a null from compressBitmap as an error, so the callback runs
                // only for a written file.
                if (it != null) {
                    it.path?.let { path -> Log.i("convertedPicturePath", path) }
                    onBitmapConverted(it)
                }
            }, {
                it.printStackTrace()
            })
    }

    /**
     * Returns null when no file exists at the path; otherwise it returns whatever decodeFile
     * yields, which is itself null for undecodable data.
     */
    fun getBitmap(imageFilePath: String): Bitmap? {
        val imgFile = File(imageFilePath)
        if (imgFile.exists()) {
            return BitmapFactory.decodeFile(imageFilePath);
        }
        return null;
    }

    /**
     * Gallery files load through ImageUtils.loadBitmap with a file Uri, and other paths are
     * decoded directly. The bitmap then goes to the matching ScannerHelper filter, while ORIGINAL
     * returns it unchanged.
     */
    fun getFilteredBitmap(context: Context?, filterType: FilterType, modifiedImagePath: String, isGalleryFile: Boolean) : Bitmap? {
        var bitmap : Bitmap? = if(isGalleryFile) {
            ImageUtils.loadBitmap(context, Uri.fromFile(File(modifiedImagePath)))
        } else {
            getBitmap(modifiedImagePath)
        }
        bitmap = when(filterType) {
            FilterType.ORIGINAL -> {
                bitmap
            }
            FilterType.MONO -> {
                ScannerHelper.getInstance().getGrayBitmap(bitmap)
            }
            FilterType.NOIR -> {
                ScannerHelper.getInstance().getBWBitmap(bitmap)
            }
            FilterType.TONAL -> {
                ScannerHelper.getInstance().getMagicColorBitmap(bitmap)
            }
        }
        return bitmap
    }

    /**
     * Saves the bitmap as a new timestamp-named JPEG in the scans folder and returns its path, or
     * null on IOException.
     */
    fun getModifiedImagePath(context: Context?, bitmap: Bitmap): String? {
        try {
            val img = File(
                context?.getExternalFilesDir(null)!!.absolutePath + "/Android Scans"
            )

            if (!img.exists()) {
                img.mkdirs()
            }
            val f = File(img, System.currentTimeMillis().toString() + ".jpeg")

            val bos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
            val bitmapData = bos.toByteArray()

            //write the bytes in file
            f.writeBytes(bitmapData)

            return f.path
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null
    }


    /**
     * Non-gallery images overwrite the file at imagePath, while gallery images go to a new file in
     * the scans folder, so the gallery source is left as is. Returns the written path, or null if
     * writing fails.
     */
    fun writeToImagePath(context: Context?, bitmap: Bitmap, imagePath: String, galleryFile: Boolean): String? {
        try {
            val img = File(
                context?.getExternalFilesDir(null)!!.absolutePath + "/Android Scans"
            )

            if (!img.exists()) {
                img.mkdirs()
            }

            val f = if (!galleryFile) {
                File(
                    imagePath
                )
            } else {
                File(img, System.currentTimeMillis().toString() + ".jpeg")
            }

            // Deletes and recreates the target first. An IOException here is printed and the write
            // below still goes ahead, since writeBytes creates or truncates the file itself.
            try {
                if (f.exists()) {
                    f.delete()
                }
                f.createNewFile()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }

            val bos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
            val bitmapData = bos.toByteArray()

            //write the bytes in file
            f.writeBytes(bitmapData)

            return f.path
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null
    }
}
