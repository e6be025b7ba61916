package com.meldalia.cloud.tej.client.ui.cropper

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel

/** Keeps the image being cropped across configuration changes of the crop screen. */
class BitmapViewModel : ViewModel() {
    var bitmap: Bitmap? = null
}
