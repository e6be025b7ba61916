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

        if (source.toString().contains(Regex("[\\\\\\/<>:\"|?*]$"))) return ""

        return source
    }

}
