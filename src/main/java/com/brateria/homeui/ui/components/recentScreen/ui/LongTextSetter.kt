/*
 * Fills a TextView with one fixed long sample string; its shared instance is the update callback
 * of the AndroidView preview below.
 */
package com.brateria.homeui.ui.components.recentScreen.ui

import android.widget.TextView

class LongTextSetter private constructor():(TextView) -> Unit{
    fun setLongText(textView: TextView) {
        textView.text = "A looooooooooong text is here can you see ffsd sfsf sdfs sfdsf fsdd dfsdfsv"
    }

    override fun invoke(p1: TextView) {
        setLongText(p1)
    }

    companion object {
        val instance = LongTextSetter()
    }
}
