package com.google.android.renderscript

import android.graphics.Bitmap

/*
 * STAND-IN for the RenderScript Intrinsics Replacement Toolkit, which no registry serves (it is
 * vendored source upstream). Only blur, which the kit's image layer calls; this stand-in hands the
 * picture back unblurred.
 */
object Toolkit {
    fun blur(inputBitmap: Bitmap, radius: Int = 5): Bitmap = inputBitmap
}
