/*
 * Consumer that deletes the file at its Uri through Util.deleteUnusedFile on each value, ignoring
 * the Boolean itself.
 */
package com.meldalia.cloud.tej.board.detail

import android.net.Uri
import com.meldalia.cloud.tej.common.Util
import io.reactivex.functions.Consumer

class UnusedFileDeleter(private val uri: Uri) : Consumer<Boolean> {
    override fun accept(aBoolean: Boolean?) {
        Util.deleteUnusedFile(uri)
    }
}
