/*
 * Merges board JSON responses into observable keyed collections of comments and members. The two
 * parse methods look up each entry by key, overwrite an existing item in place or create a new
 * one, and sort it into added, updated or deleted lists by its status. They apply those lists to
 * the passed-in collection and return the lists in a map keyed by list name, so the caller's
 * collection and the returned lists hold the same objects. updateOwnerInfo copies owner fields
 * onto the board's existing owner info object.
 */
package unnamed

import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardComment
import com.vallelia.jio.jioboardsdk.system.JioBoardMember
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

object BoardResponseParser {
    @JvmStatic
    fun updateOwnerInfo(jsonObject: JSONObject?, board: JioBoard?) {
        if (board != null && jsonObject != null) {
            board.getBoardOwnerInfo()?.apply {
                firstName = jsonObject.optString("ownerFirstName")
                ownerLastName = jsonObject.optString("ownerLastName")
                ownerProfilePic = jsonObject.optString("ownerProfilePic")
                ownerUserId = jsonObject.optString("ownerUserId")
            }
        }
    }

    /**
     * Status "D" (any case) marks a deletion. For example, a new key with status "A" lands in the
     * added list, a known key with "d" in the deleted list, and a known key with "A" in the
     * updated list. A new key with "D" lands in no list and is never added.
     */
    @JvmStatic
    fun parseComments(
        responseObject: JSONObject,
        commentColl: ObservableRxList<String, JioBoardComment>
    ): HashMap<String, ArrayList<JioBoardComment>> {
        val commentsTobeAdded: ArrayList<JioBoardComment> = ArrayList()
        val commentsTobeUpdated: ArrayList<JioBoardComment> = ArrayList()
        val commentsTobeDeleted: ArrayList<JioBoardComment> = ArrayList()
        // optJSONArray returns null when "comments" is absent, and an empty array is used then.
        val jsonArray: JSONArray = responseObject.optJSONArray("comments") ?: JSONArray()

        val jsonObjectCnt = jsonArray.length()
        var i = 0

        while (i < jsonObjectCnt) {
            val commentObject: JSONObject = jsonArray.optJSONObject(i)
            // A comment found here is the instance held in the collection, so the field writes
            // below change it in place. A missing commentKey is looked up as an empty string.
            var comment: JioBoardComment? = commentColl.getItemByKey(commentObject.optString("commentKey"))
            if (comment == null) {
                comment = JioBoardComment()
            }

            comment?.apply {
                // The board key comes from the top-level response, not from each comment.
                boardKey = responseObject.optString("boardKey")
                commentKey = commentObject.optString("commentKey")
                commentText = commentObject.optString("comment")
                createdBy = commentObject.optString("createdBy")
                // optLong yields 0 when the date is missing or not numeric.
                createdDate = commentObject.optLong("createdDate")
                firstName = commentObject.optString("firstName")
                lastName = commentObject.optString("lastName")
                lastUpdatedDate = commentObject.optLong("lastUpdatedDate")
                profileIconPhotoPath = commentObject.optString("profileIconPhotoPath")
                profilePhotoPath = commentObject.optString("profilePhotoPath")
                status = commentObject.optString("status")
                canUpdate = commentObject.optString("canUpdate")
                canDelete = commentObject.optString("canDelete")
            }

            // Nothing is added to the collection until after the loop, so a new comment goes to
            // the added list unless its status is "D".
            if (commentColl.getItemByKey(commentObject.optString("commentKey")) == null) {
                if (!commentObject.optString("status").equals("D", ignoreCase = true)) commentsTobeAdded.add(comment)
            } else {
                if (commentObject.optString("status").equals("D", ignoreCase = true)) {
                    commentsTobeDeleted.add(comment)
                } else {
                    commentsTobeUpdated.add(comment)
                    // Updates reach the collection during the loop, while adds and removals wait
                    // until after it.
                    commentColl.update(comment)
                }
            }
            i += 1
        }

        // Additions are applied before removals.
        commentColl.addAll(commentsTobeAdded)
        commentColl.removeAll(commentsTobeDeleted)
        // Callers must read the lists back by these exact key strings.
        val ojectsMap: HashMap<String, ArrayList<JioBoardComment>> = HashMap()
        ojectsMap["commentsTobeAdded"] = commentsTobeAdded
        ojectsMap["commentsTobeUpdated"] = commentsTobeUpdated
        ojectsMap["commentsTobeDeleted"] = commentsTobeDeleted
        return ojectsMap
    }

    /**
     * The returned map holds only the "commentsTobeDeleted" entry.
     */
    @JvmStatic
    fun removeComment(
        commentsJson: JSONObject,
        commentColl: ObservableRxList<String, JioBoardComment>
    ): HashMap<String, ArrayList<JioBoardComment>> {
        val comment = commentColl.getItemByKey(commentsJson.optString("commentKey"))

        val ojectsMap: HashMap<String, ArrayList<JioBoardComment>> = HashMap()
        val commentsTobeDeleted: ArrayList<JioBoardComment> = ArrayList()
        commentsTobeDeleted.add(comment)
        commentColl.removeAll(commentsTobeDeleted)
        ojectsMap["commentsTobeDeleted"] = commentsTobeDeleted
        return ojectsMap
    }

    /**
     * Members are keyed by userId. An entry is added only if it is new and its status is "A".
     * Status "D" sends it to the deleted list whether or not it is known. Any other case goes to
     * update, including a new member whose status is, say, "P".
     */
    @JvmStatic
    fun parseMembers(
        boardKey: String?,
        memberJsonArray: JSONArray,
        memberColl: ObservableRxList<String, JioBoardMember>,
        userId: String?
    ): HashMap<String, ArrayList<JioBoardMember>> {
        val membersTobeAdded: ArrayList<JioBoardMember> = ArrayList()
        val membersTobeDeleted: ArrayList<JioBoardMember> = ArrayList()
        val membersTobeUpdated: ArrayList<JioBoardMember> = ArrayList()

        val jsonObjectCnt = memberJsonArray.length()
        var i = 0

        while (i < jsonObjectCnt) {
            // A non-object entry makes getJSONObject throw, and only that entry is skipped before
            // the loop continues.
            try {
                val memberObject: JSONObject = memberJsonArray.getJSONObject(i)

                var member: JioBoardMember? = memberColl.getItemByKey(memberObject.optString("userId"))
                var shouldAdd = true
                if (member == null) {
                    member = JioBoardMember()
                } else {
                    shouldAdd = false
                }

                member.apply {
                    this.userId = memberObject.optString("userId")
                    firstName = memberObject.optString("firstName")
                    lastName = memberObject.optString("lastName")
                    mobileNumber = memberObject.optLong("mobileNumber")
                    profilePic = memberObject.optString("profilePic")
                    memberCreatedDate = memberObject.optLong("memCreatedDate")
                    memberStatus = memberObject.optString("memberStatus")
                    memberType = memberObject.optString("memberType")
                    // objectKey takes the boardKey argument, so every parsed member is tied to
                    // that board.
                    objectKey = boardKey
                    // isCurrentUser is set only on a match and never cleared, so a reused member
                    // keeps any earlier value. A null userId argument never matches.
                    if (this.userId.equals(userId, ignoreCase = true)) {
                        isCurrentUser = "y"
                    }
                }

                if (shouldAdd && memberObject.optString("memberStatus").equals("A", ignoreCase = true)) {
                    membersTobeAdded.add(member)
                } else {
                    if (memberObject.optString("memberStatus").equals("D", ignoreCase = true)) {
                        membersTobeDeleted.add(member)
                    } else {
                        memberColl.update(member)
                        membersTobeUpdated.add(member)
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            i += 1
        }

        // Additions are applied before removals, and the returned map uses the same list objects.
        memberColl.addAll(membersTobeAdded)
        memberColl.removeAll(membersTobeDeleted)
        val ojectsMap: HashMap<String, ArrayList<JioBoardMember>> = HashMap()
        ojectsMap["membersTobeAdded"] = membersTobeAdded
        ojectsMap["membersTobeDeleted"] = membersTobeDeleted
        ojectsMap["membersTobeUpdated"] = membersTobeUpdated
        return ojectsMap
    }
}
