/*
 * Holds PlaybackHostCallback handlers. The getters answer from the first registered handler, while
 * onHostResume and performuserAction call every handler and always return an empty string.
 */
package com.vallelia.jio.jiosdk.eventobserver

import org.json.JSONObject
import unnamed.PlaybackHostCallback
import unnamed.PlaybackSource

object HomeUiController {

    private val homeHelpEventHandler = mutableListOf<PlaybackHostCallback>()
    lateinit var jsonObject: JSONObject
    fun addEventHandler(handler: PlaybackHostCallback) {
        homeHelpEventHandler.add(handler)
    }

    /**
     * With no handler this returns jsonObject, which must be assigned first or the read throws.
     */
    fun getBackupStatusData(): JSONObject {
        for (handler in homeHelpEventHandler) {
            return handler.getBackupStatus()
        }
        return jsonObject
    }

    /**
     * Returns an empty string when no handler is registered.
     */
    fun getName(): String {
        for (handler in homeHelpEventHandler) {
            return handler.getName()
        }
        return ""
    }

    fun onHostResume(): String {
        for(handler in homeHelpEventHandler){
            handler.onHostResume()
        }
        return ""
    }

    fun performuserAction(): String {
        for(handler in homeHelpEventHandler){
            handler.setPlaybackSource(UserActionEvent())
        }
        return ""
    }


    class UserActionEvent : PlaybackSource
}
