/*
 * Decodes a QR or other barcode from an image chosen by content URI and reports the outcome
 * through LiveData. processImage opens the URI and decodes it to a bitmap. The pixels are then
 * copied into an int array, converted to a binarized luminance image and passed to ZXing's
 * MultiFormatReader. The work runs in a coroutine launched in GlobalScope, and results are sent
 * with postValue. Observers of getResultLiveData therefore receive a ScanSuccess or ScanFailure on
 * the main thread.
 */
package com.meldalia.cloud.tej.client.app

import android.app.Application
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.zxing.NotFoundException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.FileNotFoundException
import unnamed.AppLogger
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer

class QRScanViewModel(val app: Application) : AndroidViewModel(app) {
    val TAG = "QRScanViewModel"

    /**
     * getResultLiveData hands out this mutable instance itself rather than a read-only LiveData
     * view.
     */
    private val resultLiveData: MutableLiveData<ScanResult> = MutableLiveData()

    fun getResultLiveData(): MutableLiveData<ScanResult> = resultLiveData

    /**
     * processImage function accepts a URI image, decodes the image to bitmap and detects the QR code.
     *
     * @param imageUri: Image URI of the image
     */
    fun processImage(imageUri: Uri) {
        AppLogger.log(TAG, "processImage: $imageUri")
        GlobalScope.launch {
            var result: Result
            try {
                val inputStream = app.contentResolver.openInputStream(imageUri)
                // If the stream cannot be opened as null or the data is not a decodable image, the
                // coroutine ends here without posting anything. Observers then get no result at
                // all.
                val bitmap = inputStream?.use { BitmapFactory.decodeStream(it) } ?: return@launch
                val width = bitmap.width
                val height = bitmap.height
                // Holds one ARGB int per pixel. For example, a 640×480 image gives 307,200
                // entries.
                val pixels = IntArray(width * height)
                // The stride equals the width, so the rows are packed back to back, as
                // RGBLuminanceSource expects.
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

                // Recycle the bitmap to release memory
                bitmap.recycle()
                // RGBLuminanceSource turns the ARGB pixels into greyscale. HybridBinarizer then
                // thresholds that into black and white for the reader.
                val newBitmap = BinaryBitmap(
                    HybridBinarizer(
                        RGBLuminanceSource(
                            width,
                            height,
                            pixels
                        )
                    )
                )

                // With no decode hints, MultiFormatReader tries every barcode format it supports,
                // not only QR codes.
                val reader = MultiFormatReader()

                try {
                    //decoding the Bitmap
                    result = reader.decode(newBitmap)
                    resultLiveData.postValue(ScanResult.ScanSuccess(result))
                    AppLogger.log(TAG, "processImage  success: $result")
                } catch (e: NotFoundException) {
                    resultLiveData.postValue(ScanResult.ScanFailure(e))
                    AppLogger.log(TAG, "processImage  NotFoundException -> Failure: ${e.message}")
                }
            } catch (e: FileNotFoundException) {
                resultLiveData.postValue(ScanResult.ScanFailure(e))
                AppLogger.log(TAG, "processImage  FileNotFoundException -> Failure: ${e.message}")
            }
        }
    }

    /**
     * ScanResult sealed Class reports whether the QRCode was detected successfully or failed.
     *
     * @property ScanSuccess: Contains the result object on successful qr code extraction.
     *
     * @property ScanFailure: Contains an Exception.
     *
     */
    sealed class ScanResult {
        data class ScanSuccess(val result: Result?) : ScanResult() {
            override fun toString(): String = "Success(result=$result)"
        }

        data class ScanFailure(val error: Exception?) : ScanResult() {
            override fun toString(): String = "Failure(error=$error)"
        }
    }
}
