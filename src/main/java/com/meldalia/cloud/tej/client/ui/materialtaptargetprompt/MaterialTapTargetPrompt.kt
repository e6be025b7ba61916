package com.meldalia.cloud.tej.client.ui.materialtaptargetprompt

import android.widget.PopupWindow

/**
 * A tip shown over a target view in a popup window until it is dismissed. The companion's flags
 * are the app-wide prompt state the screens set and read.
 */
class MaterialTapTargetPrompt(private val window: PopupWindow) {

    fun dismiss() {
        window.dismiss()
        isPromptActive = false
    }

    companion object {
        @JvmStatic
        var isPromptActive = false

        @JvmStatic
        var isPromptEnabled = false
    }
}
