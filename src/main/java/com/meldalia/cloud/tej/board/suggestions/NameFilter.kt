/*
 * Sends board name input through BoardNameInputFilter, except that a source equal to the empty
 * string is returned unchanged without reaching that filter.
 */
package com.meldalia.cloud.tej.board.suggestions

import android.text.InputFilter
import android.text.Spanned
import com.meldalia.cloud.tej.board.createWithFiles.BoardNameInputFilter

class NameFilter : InputFilter {

    private val boardNameFilter = BoardNameInputFilter()

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned,
                        dstart: Int, dend: Int): CharSequence {

        if (source == "") return source

        return boardNameFilter.filter(source, start, end, dest, dstart, dend)
    }

}
