package unnamed

import org.json.JSONObject

/**
 * Result of JioDriveAPI.updateUserProfilePic: the server's profile-pic JSON, or the fault.
 */
interface ProfilePicUpdateListener : ActionCallback {
    fun onSuccess(jsonObject: JSONObject?)
}
