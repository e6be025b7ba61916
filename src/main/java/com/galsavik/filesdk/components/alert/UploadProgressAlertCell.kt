/*
 * Shows an upload's title, message and progress bar inside an alert cell. updateModel copies an
 * UploadProgressModel onto the views, and theme changes leave the cell untouched.
 */
package com.galsavik.filesdk.components.alert

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.filesdk.components.ThemedCell
import unnamed.ViewIds
import unnamed.CellModel
import unnamed.UploadProgressModel
import android.view.View
import unnamed.LayoutIds2

class UploadProgressAlertCell(private val parentContainer: ViewGroup) : ThemedCell(
        LayoutInflater.from(parentContainer.context)
                .inflate(
                        LayoutIds2.layout_custom_upload_progress_alert, parentContainer, false
                )
) {

    override fun applyThemeChange(themeState: ThemeModel?) {

    }

    val title by lazy {
        rootView.findViewById<TextView>(ViewIds.alertTitle)
    }

    val subTitle by lazy {
        rootView.findViewById<TextView>(ViewIds.alertMessage)
    }

    private val upload_progress_bar by lazy {
        rootView.findViewById<ProgressBar>(ViewIds.upload_item_progress_bar)
    }

    var clickHandler: ((View, String) -> Unit)? = null
    /**
     * Returns true only for an UploadProgressModel; any other model returns false and changes
     * nothing. A null title keeps the previous title text, while the subtitle is always
     * overwritten.
     */
    override fun updateModel(model: CellModel): Boolean {

        if (model is UploadProgressModel) {
            model.title?.let {
                title.setText(it)
            }
            subTitle.setText(model.subTitle)
            // ProgressBar clamps the value to its range, so with a max of 100 a progress of 150
            // shows a full bar.
            upload_progress_bar.setProgress(model.progress)
            Log.d("UpdateProgressCell", "@#@" + "  upload progress : " + model.progress)

            return true
        }

        return false
    }


}
