/*
 * Parcelable callback reporting whether storage became ready or failed.
 */
package com.galsavik.filesdk.navigation

import android.os.Parcelable

public interface IStorageResponse : Parcelable {
    fun onStorageReady()
    fun onStorageError()
}
