package com.google.android.renderscript

import android.graphics.Bitmap

/*
 * STAND-IN for the RenderScript Intrinsics Replacement Toolkit, which no registry serves (it is
 * vendored source upstream). Only blur, which the kit's image layer calls: a box blur of the given
 * radius, run across and then down.
 */
object Toolkit {
    fun blur(inputBitmap: Bitmap, radius: Int = 5): Bitmap {
        val w = inputBitmap.width
        val h = inputBitmap.height
        val pixels = IntArray(w * h)
        inputBitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val across = IntArray(w * h)
        val down = IntArray(w * h)
        boxPass(pixels, across, w, h, radius, 1, w)
        boxPass(across, down, h, w, radius, w, 1)
        return Bitmap.createBitmap(down, w, h, Bitmap.Config.ARGB_8888)
    }

    /** Averages each channel over [radius] neighbours along lines of [length] pixels, [step] apart. */
    private fun boxPass(src: IntArray, dst: IntArray, length: Int, lines: Int, radius: Int, step: Int, lineStep: Int) {
        for (line in 0 until lines) {
            val base = line * lineStep
            for (i in 0 until length) {
                var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
                for (k in maxOf(0, i - radius)..minOf(length - 1, i + radius)) {
                    val p = src[base + k * step]
                    a += p ushr 24; r += (p shr 16) and 0xFF; g += (p shr 8) and 0xFF; b += p and 0xFF; n++
                }
                dst[base + i * step] = (a / n shl 24) or (r / n shl 16) or (g / n shl 8) or (b / n)
            }
        }
    }
}
