package com.meldalia.cloud.tej.board.suggestions

import android.text.InputFilter
import android.text.Spanned

/**
 * Deletions arrive as an empty source and are always passed through unchanged.
 */
class NameFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned,
                        dstart: Int, dend: Int): CharSequence {

        if (source == "") return source

        val filtered = source.toString().replace(Regex("[\\\\\\/<>:\"|?*]"), "")
        if (filtered.length != source.length) return filtered

        return source
    }

}
