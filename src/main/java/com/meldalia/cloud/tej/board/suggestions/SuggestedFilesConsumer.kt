/*
 * Receives the suggested file list on the main thread, stores it in the activity and preselects
 * every file by putting its object key and size into a fresh selection map. It then attaches a
 * grid adapter that reports clicks to the activity's listener, and writes the selection count into
 * the header.
 */
package com.meldalia.cloud.tej.board.suggestions

import com.vallelia.jio.jioboardsdk.system.JioBoardFile

import java.util.HashMap

import unnamed.StringResourceIds2
import io.reactivex.functions.Consumer

class SuggestedFilesConsumer(private val activity: CreateSuggestedBoardActivity,
) : Consumer<List<JioBoardFile>?> {

    override fun accept(result: List<JioBoardFile>?) {
        activity.mBoardFiles = result
        activity.mSelectedFiles = HashMap()

        if (result != null) {
            for (file in result) {
                activity.mSelectedFiles?.put(file.objectKey, file.fileSize)
            }
        }

        // A null list leaves the map empty and removes the adapter, so the header shows "(0)";
        // with 4 files the header ends in "(4)".
        activity.binding?.filesList?.adapter = if (result != null) {
            CreateSuggestedBoardAdapter(activity,
                    result, activity.mClickListener)
        } else {
            null
        }
        activity.binding?.headerText?.text = activity.getString(StringResourceIds2.select_files_text) + " (" + activity.mSelectedFiles?.size + ")"
    }

}
