/*
 * Singleton holding native image routines for corner detection, perspective cropping and colour
 * filters. loadLibraries must succeed before any native method is called, or the call fails at
 * link time.
 */
package com.scanlibrary;

import android.content.Context;
import android.graphics.Bitmap;

public class ScannerHelper {

    public static ScannerHelper instance;


    public static ScannerHelper getInstance() {
        if (instance == null) {
            instance = new ScannerHelper();
        }
        return instance;
    }

    public void loadLibraries(Context mContext) throws Error {
        // System.loadLibrary throws UnsatisfiedLinkError when a library is missing, which is why
        // the method declares Error.
        System.loadLibrary("opencv_java3");
        System.loadLibrary("Scanner");
    }

    public native float[] getPoints(Bitmap bitmap);

    /**
     * The eight floats are the x and y of the top-left, top-right, bottom-left and bottom-right
     * corners.
     */
    public native Bitmap getScannedBitmap(Bitmap bitmap, float tl_x, float tl_y, float tr_x,
                                          float tr_y, float bl_x, float bl_y, float br_x, float br_y);

    public native Bitmap getBWBitmap(Bitmap bitmap);

    public native Bitmap getGrayBitmap(Bitmap bitmap);

    public native Bitmap getMagicColorBitmap(Bitmap bitmap);

}
