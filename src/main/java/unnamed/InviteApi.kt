/*
 * Retrofit interface for board membership and invites: each suspend method makes one HTTP call,
 * fills its path placeholder from its String argument and returns an ApiResult holding a Gson
 * JsonObject or a String.
 */
package unnamed

import com.google.gson.JsonObject
import com.vallelia.jio.jioboardsdk.network.retrofit.invite.RemoveMemberRequestId
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface InviteApi {

    @GET("invites/boards/{boardKey}/members")
    suspend fun getBoardMembers(@Path("boardKey") boardKey: String): ApiResult<JsonObject>

    /**
     * A leading slash makes Retrofit resolve the path from the host root, not under the base URL's
     * path; leaveBoard and getInvite do the same.
     */
    @PUT("/invites/boards/{boardKey}/members/remove")
    suspend fun removeBoardMember(
        @Path("boardKey") boardKey: String,
        @Body memberId: RemoveMemberRequestId
    ): ApiResult<String>

    @POST("invites/boards/{boardKey}")
    suspend fun joinBoard(@Path("boardKey") boardKey: String): ApiResult<JsonObject>

    @PUT("/invites/boards/{boardKey}/unjoin")
    suspend fun leaveBoard(@Path("boardKey") boardKey: String): ApiResult<String>

    @PUT("invites/{inviteKey}/accept")
    suspend fun acceptInvite(@Path("inviteKey") inviteKey: String): ApiResult<JsonObject>

    @GET("/invites/{inviteCode}")
    suspend fun getInvite(@Path("inviteCode") inviteCode: String): ApiResult<JsonObject>
}
