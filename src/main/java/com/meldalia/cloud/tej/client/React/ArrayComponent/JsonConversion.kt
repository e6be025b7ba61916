/*
 * Turns a file object into a flat JSONObject for the React side, and builds a small JSON object
 * from a user. Each method fills one fresh JSONObject per call and returns it, even when a
 * JSONException stops the filling early. Null inputs or null fields leave keys out, because put
 * with a null value removes the key.
 */
package com.meldalia.cloud.tej.client.React.ArrayComponent

import android.text.TextUtils
import android.util.Log
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioUser
import com.meldalia.cloud.tej.reactNativeModules.RCTUtil
import java.io.File
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

object JsonConversion {
    @JvmStatic
    fun convertFileToJson(isStoragePermission: Boolean, iFile: IFile?): JSONObject {

        Log.d("JsonConversion","convertFileToJson  mimeType "+ iFile?.fileMimeType.toString())

        val jsonObject = JSONObject()
        try {
            // The category is looked up only when a subtype exists, and rnType then decides
            // whether the subtype lookup below runs.
            val rnType = if (iFile != null && iFile.mimeSubType != null) RCTUtil.getFileCategory(iFile.mimeType,iFile.mimeSubType!!) else null
            jsonObject.put("key", iFile?.id)
            jsonObject.put("type", if (iFile != null && iFile.mimeSubType != null) RCTUtil.getFileCategory(iFile.mimeType,iFile.mimeSubType!!) else null)
            jsonObject.put("subtype", if (iFile != null && iFile.mimeSubType != null && rnType != null) RCTUtil.resolveMimeSubType(rnType,iFile.mimeSubType!!) else null)
            // A non-empty transcoded image URL is used in place of the plain URL.
            if (!TextUtils.isEmpty(iFile?.imageTranscodeUrl)) {
                jsonObject.put("url", iFile?.imageTranscodeUrl)
            } else {
                jsonObject.put("url", iFile?.url)
            }
            val file: File? = if (iFile != null && iFile.path != null) File(iFile.path) else null
            // mPath and isOffline are added only when storage permission is granted and the path
            // points at an existing local file; otherwise both keys are left out.
            if (file != null && file.exists() && isStoragePermission) {
                jsonObject.put("mPath", iFile?.path)
                jsonObject.put("isOffline", true)
            }
            jsonObject.put("name",  iFile?.title)
            jsonObject.put("size",  iFile?.fileSize)
            jsonObject.put("date", if (iFile != null) iFile.createdDate else null)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject
    }

    /**
     * Copies four user fields into the JSON under the keys written here, so a null user yields an
     * empty object.
     */
    fun convertUserVerficationToJson(user: JioUser?) : JSONObject{
        val  jsonObject = JSONObject()
        try {
            jsonObject.put("emailVerified", user?.prepaid)
            jsonObject.put("phoneVerified", user?.active)
            jsonObject.put("profilePic", user?.userId)
            jsonObject.put("publicBoardConsent", user?.gender)
        } catch (e: JSONException) {
        }
        return  jsonObject
    }
}
