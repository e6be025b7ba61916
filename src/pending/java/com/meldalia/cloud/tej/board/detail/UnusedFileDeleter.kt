package com.meldalia.cloud.tej.board.detail

import android.net.Uri
import com.meldalia.cloud.tej.common.Util
import unnamed.aj1

class UnusedFileDeleter(private val uri: Uri) : aj1<Boolean> {
    override fun accept(aBoolean: Boolean?) {
        // Deletes the file whatever the value is, including false or null.
        Util.deleteUnusedFile(uri)
    }
}
