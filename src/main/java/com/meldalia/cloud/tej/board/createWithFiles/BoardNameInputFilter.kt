package com.meldalia.cloud.tej.board.createWithFiles

import android.text.InputFilter
import android.text.Spanned

/**
 * Rejects characters that are not allowed in a board name.
 */
class BoardNameInputFilter : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence {
        // Empty source, as in deletions, passes unchanged.
        if (source == "") return source

        // Removes every \ / < > : " | ? * from an insert; e.g. typing ? inserts
        // nothing.
        val filtered = source.toString().replace(Regex("[\\\\\\/<>:\"|?*]"), "")
        return if (filtered.length != source.length) {
            filtered
        } else source
    }
}
