/*
 * Converts server JSON for boards and board files into JioBoard and JioBoardFile objects, turns
 * those objects back into JSON, and applies parsed results to observable collections, a
 * BoardCache, a BoardRepository2 and shared preferences. Two parsers do the field mapping:
 * parseCreateBoardResponse for boards and the five-argument parseBoardFileObject for files. The
 * batch parsers call them once per array element, sort the results into added, edited and deleted
 * lists, and return them as a Pair of maps under fixed string keys. Parsers that receive an
 * existing object fill it in place, so passing a cached instance updates that cache entry
 * directly. Deleted boards and files lead to local broadcasts under the action
 * "intent_board_files_recd_as_deleted_in_delta", which tell listeners which keys went away.
 */
package com.vallelia.jio.jioboardsdk.utils

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Pair
import com.vallelia.jio.jioboardsdk.boardOperations.BoardOperation
import com.vallelia.jio.jioboardsdk.expose.BoardOperationsService
import com.vallelia.jio.jioboardsdk.system.BoardsPrefManager
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardAndFileOwner
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jioboardsdk.system.JioBoardInviter
import com.vallelia.jio.jioboardsdk.system.JioBoardMember
import com.vallelia.jio.jioboardsdk.system.UnProcessedBoardFile
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import com.vallelia.jio.jiosdk.util.JioUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.AMPreferences
import unnamed.BoardCache
import unnamed.BoardRepository2
import unnamed.BoardResponseParser
import unnamed.DbOperationCleaner
import unnamed.DeviceDetailsLoader
import unnamed.DeviceInfo2
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds no state of its own. Everything it changes lives in the caches, repository, collections
 * and preferences that callers pass in.
 */
object BoardsParser {
    private val TAG: String = BoardsParser::class.java.simpleName

    /**
     * Builds a member record keyed by whichever key the caller passes: a board key in
     * parseBoardsJson, a file object key in the array file parser. The `!!` makes a null owner
     * throw NullPointerException, which none of the JSONException handlers in this object catch.
     */
    private fun getMemberFromInfo(
        boardKey: String?,
        boardFileOwner: JioBoardAndFileOwner?
    ): JioBoardMember {
        val boardMemberInfo = JioBoardMember()
        boardMemberInfo.objectKey = boardKey
        boardMemberInfo.userId = boardFileOwner!!.ownerUserId
        boardMemberInfo.firstName = boardFileOwner.firstName
        boardMemberInfo.lastName = boardFileOwner.ownerLastName
        boardMemberInfo.profilePic = boardFileOwner.ownerProfilePic
        return boardMemberInfo
    }

    /**
     * Normal file detail response parser; the given board key is set on the file before parsing.
     */
    fun parseBoardFileObject(
        response: JSONObject?, context: Context?, boardFileFromCache: JioBoardFile?,
        deviceKey: String?, userId: String?, boardKey: String?
    ): JioBoardFile {
        // Presets the board key before delegating. The delegate reads "boardKey" from JSON only
        // when the file's key is empty, so the preset wins: passing "b1" with JSON boardKey "b2"
        // yields "b1". A null boardKey leaves the JSON value in effect.
        var boardFileFromCache = boardFileFromCache
        if (boardFileFromCache == null) {
            boardFileFromCache = JioBoardFile()
        }
        boardFileFromCache.boardKey = boardKey
        return parseBoardFileObject(
            response,
            context,
            boardFileFromCache,
            deviceKey,
            userId
        )
    }

    /**
     * Most keys mirror what parseBoardFileObject reads. For example, size goes out under
     * "fileSize", which the parser accepts when "sizeInBytes" is absent. With a null file every
     * value is null, and JSONObject.put with a null value stores nothing, so the result is an
     * empty object.
     */
    fun convertBoardFileToJson(boardFile: JioBoardFile?): JSONObject {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("createdDate", boardFile?.createdDate)
            jsonObject.put("createdBy", boardFile?.createdBy)
            jsonObject.put("lastModifiedDate", boardFile?.lastModifiedDate)
            jsonObject.put("lastUpdatedDate", boardFile?.lastUpdatedDate)
            jsonObject.put("lastUpdatedBy", boardFile?.lastUpdatedBy)
            jsonObject.put("boardKey", boardFile?.boardKey)
            jsonObject.put("objectName", boardFile?.objectName)
            jsonObject.put("objectType", boardFile?.objectType)
            jsonObject.put("mimeType", boardFile?.mimeType)
            jsonObject.put("mimeSubType", boardFile?.mimeSubType)
            jsonObject.put("parentObjectKey", boardFile?.objectKey)
            jsonObject.put("version", boardFile?.version)
            jsonObject.put("status", boardFile?.fileStatus)
            jsonObject.put("commentsCount", boardFile?.commentCount)
            jsonObject.put("likeCount", boardFile?.likeCount)
            jsonObject.put("url", boardFile?.href)
            jsonObject.put("fileHash", boardFile?.fileHash)
            jsonObject.put("fileSize", boardFile?.fileSize)
            jsonObject.put("objectKey", boardFile?.objectKey)
            jsonObject.put("imageTranscodeUrl", boardFile?.imageTranscodeUrl)
            jsonObject.put("playbackUrl", boardFile?.playBackUrl)
            jsonObject.put("sourceFolder", boardFile?.sourceFolder)

            /*add owner*/
            val owner = boardFile?.fileOwnerInfo
            // The nested "owner" object uses the same four key names that parseBoardFileObject
            // reads, so owner details survive a round trip through these two methods.
            if (owner != null) {
                val jsonObjectOwner = JSONObject()
                jsonObjectOwner.put("ownerFirstName", owner.firstName)
                jsonObjectOwner.put("ownerLastName", owner.ownerLastName)
                jsonObjectOwner.put("ownerProfilePic", owner.ownerProfilePic)
                jsonObjectOwner.put("ownerUserId", owner.ownerUserId)
                jsonObject.put("owner", jsonObjectOwner)
            }
        } catch (e: JSONException) {
            // On a JSONException the object built so far is still returned, holding only the keys
            // put before the failure.
            e.printStackTrace()
        }
        return jsonObject
    }

    /**
     * Writes counts under the server names that parseCreateBoardResponse reads, such as
     * "usersCount" for members and "sizeInBytes" for total size. Image and comment counts are not
     * written, so parsing this JSON back gives 0 for both through optInt.
     */
    fun convertBoardToJson(boardFile: JioBoard): JSONObject {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("createdDate", boardFile.getCreatedDate())
            jsonObject.put("createdBy", boardFile.getCreatedBy())
            jsonObject.put("lastModifiedDate", boardFile.getLastModifiedDate())
            jsonObject.put("lastUpdatedDate", boardFile.getLastUpdatedDate())
            jsonObject.put("lastUpdatedBy", boardFile.getLastUpdatedBy())
            jsonObject.put("boardKey", boardFile.getBoardKey())
            jsonObject.put("boardName", boardFile.getBoardName())
            jsonObject.put("boardType", boardFile.getBoardType())

            jsonObject.put("status", boardFile.getBoardStatus())
            jsonObject.put("usersCount", boardFile.getMembersCount())
            jsonObject.put("filesCount", boardFile.getFilesCount())

            jsonObject.put("hrefCount", boardFile.getHrefCount())
            jsonObject.put("audioCount", boardFile.getAudioCount())
            jsonObject.put("videoCount", boardFile.getVideoCount())

            jsonObject.put("sizeInBytes", boardFile.getTotalFileSize())
            jsonObject.put("boardDescription", boardFile.getBoardDescription())
            jsonObject.put("owner", boardFile.getBoardOwnerInfo())
            jsonObject.put(
                "userBoardRelation",
                boardFile.getBoardOwnerRelation()
            )
            jsonObject.put("boardCoverPic", boardFile.getCoverPicUrl())
            jsonObject.put("isShareAlbum", boardFile.isShareAlbum)
            jsonObject.put(
                "boardCoverPicObjectKey",
                boardFile.getCoverPicObjectKey()
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject
    }

    /**
     * Parses every entry of the "objects" array into the same board file; returns null if parsing fails.
     */
    fun parseBoardFileObjectForAddFileToBoard(
        response: JSONObject?,
        context: Context?,
        boardFileFromCache: JioBoardFile?
    ): JioBoardFile? {
        // User id and device id are resolved once here and passed into every per-entry parse, so
        // they are not fetched again for each element.
        var boardFileFromCache = boardFileFromCache
        var userId: String? = null
        var androidId: String? = null
        val user = JioUtils.fetchUserDetails(context)
        if (user != null) {
            userId = user.title
        }
        if (context != null) {
            val deviceInfo: DeviceInfo2? = DeviceDetailsLoader.getDeviceDetails(context)
            if (deviceInfo != null) {
                androidId = deviceInfo.getAndroid_id(context)
            }
        }
        try {
            if (boardFileFromCache == null) {
                boardFileFromCache = JioBoardFile()
            }
            if (response != null) {
                // getJSONArray throws when "objects" is missing. The broad catch below turns that
                // into a null return.
                val jsonArray = response.getJSONArray("objects")
                if (jsonArray != null) {
                    val jsonArraySize = jsonArray.length()
                    // Every entry is parsed into the same object, and optString and optLong
                    // overwrite each field, so the last entry decides the final values. With
                    // entries for objectKey "a" and then "b", the result has objectKey "b".
                    for (i in 0 until jsonArraySize) {
                        val boardFileJson = jsonArray.getJSONObject(i)
                        if (boardFileJson != null) {
                            boardFileFromCache = parseBoardFileObject(
                                boardFileJson, context, boardFileFromCache,
                                androidId, userId
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure returns null. A cached instance the caller passed in may already have
            // been changed by the entries parsed before the failure.
            return null
        }
        return boardFileFromCache
    }

    /**
     * Merges each board JSON into the matching board from the collection, or into a new board when
     * there is no match, and sorts the result by status. The first map holds "boardAddedList"
     * (every active board, new or edited) and "boardDeletedList". The second map holds
     * "membersTobeAdded", with one owner member per active board. Member lists from the response
     * are written to the repository during the loop. The board lists are only returned, for the
     * caller to use.
     */
    fun parseBoardsJson(
        context: Context,
        boardsJsonResp: JSONArray?,
        boardCollection: ObservableRxList<String, JioBoard>?,
        dbManager: BoardRepository2
    ): Pair<HashMap<String, ArrayList<JioBoard>>, HashMap<String, ArrayList<JioBoardMember>>> {
        // Collects every active board, whether it was new or already in the collection.
        val publicBoardList = ArrayList<JioBoard>()
        val boardDeletedList = ArrayList<JioBoard>()
        val boardListMain = HashMap<String, ArrayList<JioBoard>>()
        val listMembersInserts = ArrayList<JioBoardMember>()
        val boardMembersList = HashMap<String, ArrayList<JioBoardMember>>()
        val myBoardAddedList = ArrayList<JioBoard>()
        val myBoardEditedList = ArrayList<JioBoard>()
        val privateBoardDeletedList = ArrayList<JioBoard>()
        // A null array gives size 0, so the loop never runs and every returned list is empty.
        val jsonArraySize = boardsJsonResp?.length() ?: 0
        if (jsonArraySize > 0) {
            context.getSharedPreferences("com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE)
                .getBoolean("com.vallelia.jio.jiosdk.SHARED_PREF_GO_DEVICE", false)
        }
        for (i in 0 until jsonArraySize) {
            try {
                // The `!!` is reached only when the array is non-null, because its size is 0
                // otherwise.
                val objects = boardsJsonResp!!.getJSONObject(i)
                val boardKey = objects.optString("boardKey")
                var isAlreadyPresent = false
                var existingBoard: JioBoard? = null
                if (boardCollection != null) {
                    // The board found here is passed to the parser and filled in place, so the
                    // collection's item already carries the new values before updateAll runs.
                    existingBoard = boardCollection.getItemByKey(boardKey)
                    isAlreadyPresent = existingBoard != null
                }
                val jioBoard = parseCreateBoardResponse(objects, existingBoard, null)
                var boardFromDb: JioBoard? = null
                /*Look up the stored copy of the board*/
                try {
                    // Lookup failures are only logged. boardFromDb then stays null and the
                    // shared-board step below is skipped for this board.
                    boardFromDb = dbManager.getBoardByKey(jioBoard.getBoardKey()!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                /*Board stored as shared: drop its suggested files and request a delta sync*/
                if (boardFromDb != null && boardFromDb.getBoardType() == JioBoard.BoardType.SHARED) {
                    // Runs once for each board whose stored type is SHARED, so three such boards
                    // in one response make three repository deletes and three service calls.
                    dbManager.deleteSuggestedFilesByBoardKey(jioBoard.getBoardKey()!!)
                    BoardOperationsService.deleteSuggestedBoardAndFetchData(context, true)
                }
                // INACTIVE and DELETED are handled alike. Every such board goes into
                // boardDeletedList, but only boards already in the collection are queued for
                // removal from it.
                if (jioBoard.getBoardStatus() == JioBoard.BoardStatus.INACTIVE || jioBoard.getBoardStatus() == JioBoard.BoardStatus.DELETED) {
                    if (isAlreadyPresent) {
                        privateBoardDeletedList.add(jioBoard)
                    }
                    boardDeletedList.add(jioBoard)

                    /*Remove the board's stored preferences*/
                    BoardsPrefManager.remove(
                        context,
                        BoardConstants.SyncKeys.initialSyncStatusKey(jioBoard.getBoardKey()!!)
                    )
                    BoardsPrefManager.remove(
                        context,
                        BoardConstants.SyncKeys.initialSyncNextLinkKey(jioBoard.getBoardKey()!!)
                    )
                    BoardsPrefManager.remove(
                        context,
                        BoardConstants.SyncKeys.deltaSyncStatusKey(jioBoard.getBoardKey()!!)
                    )
                    BoardsPrefManager.remove(
                        context,
                        BoardConstants.SyncKeys.deltaSyncNextLinkKey(jioBoard.getBoardKey()!!)
                    )
                    // The board-level broadcast sets board_deleted_in_delta to true and carries no
                    // file key list. The file parser at the end of this object sends the same
                    // action with false and a list of keys.
                    val deletedBoardFileintent = Intent("intent_board_files_recd_as_deleted_in_delta")
                    deletedBoardFileintent.putExtra(
                        "board_key_passed_intent",
                        jioBoard.getBoardKey()
                    )
                    deletedBoardFileintent.putExtra("board_deleted_in_delta", true)
                    LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(deletedBoardFileintent)
                } else {
                    // Whether the board was already in the collection decides if it is added or
                    // updated there after the loop.
                    if (!isAlreadyPresent) {
                        myBoardAddedList.add(jioBoard)
                    } else {
                        myBoardEditedList.add(jioBoard)
                    }
                    // Uses the board's owner info. If neither the response nor the existing board
                    // supplied an owner, getMemberFromInfo throws, and that exception escapes this
                    // method.
                    listMembersInserts.add(getMemberFromInfo(jioBoard.getBoardKey(), jioBoard.getBoardOwnerInfo()))
                    publicBoardList.add(jioBoard)
                    val boardKey1 = jioBoard.getBoardKey()
                    val boardMemberJsonArray = objects.optJSONArray("boardMembers")
                    val collection = jioBoard.getMemberColl()
                    // The current user is fetched again for every active board. Its title is the
                    // user id that parseMembers receives.
                    val user = JioUtils.fetchUserDetails(context)
                    var userId: String? = null
                    if (user != null) {
                        userId = user.title
                    }
                    val members = BoardResponseParser.parseMembers(
                        boardKey1,
                        boardMemberJsonArray,
                        collection,
                        userId
                    )
                    // Members are written to the repository as each board is parsed, unlike the
                    // board lists, which are only returned.
                    dbManager.updateMemberList(members)
                }
            } catch (e: JSONException) {
                // A JSONException skips only the current element. Later boards are still
                // processed.
                e.printStackTrace()
            }
        }
        // Collection changes are applied only after all elements are parsed, in this order: add
        // new boards, update edited ones, remove deleted ones.
        if (boardCollection != null) {
            boardCollection.addAll(myBoardAddedList)
            boardCollection.updateAll(myBoardEditedList)
            boardCollection.removeAll(privateBoardDeletedList)
        }
        boardListMain["boardAddedList"] = publicBoardList
        boardListMain["boardDeletedList"] = boardDeletedList
        boardMembersList["membersTobeAdded"] = listMembersInserts
        return Pair(boardListMain, boardMembersList)
    }

    /**
     * @return Returns parsed JioBoard object from the response JsonObject
     */
    fun parseCreateBoardResponse(
        createBoardResponse: JSONObject?,
        createdBoard: JioBoard?, operationType: String?
    ): JioBoard {
        // A null response returns the given board unchanged, or a new empty board when none was
        // given.
        var createdBoard = createdBoard
        if (createdBoard == null) {
            createdBoard = JioBoard()
        }
        if (createBoardResponse == null) {
            return createdBoard
        }
        // The public flag is set only for a PUBLIC board whose memberType is viewer, and it is
        // never set back to false. A reused board that was once flagged stays flagged.
        if (JioBoard.BoardType.fromString(createBoardResponse.optString(
                "boardType"))
            == JioBoard.BoardType.PUBLIC
        ) {
            val obj = createBoardResponse.optJSONObject("userBoardRelation")
            if (obj != null && obj.optString("memberType")
                    .equals(JioBoard.BoardOwnerRelation.VIEWER.toString(), ignoreCase = true)
            ) {
                createdBoard.setPublicBoard(true)
            }
        }
        // Missing keys overwrite existing values with defaults: 0 from optLong and optInt, and an
        // empty string from optString.
        createdBoard.setCreatedDate(createBoardResponse.optLong("createdDate"))
        createdBoard.setCreatedBy(createBoardResponse.optString("createdBy"))
        createdBoard.setLastModifiedDate(createBoardResponse.optLong("lastModifiedDate"))
        createdBoard.setLastUpdatedDate(createBoardResponse.optLong("lastUpdatedDate"))
        createdBoard.setLastUpdatedBy(createBoardResponse.optString("lastUpdatedBy"))
        createdBoard.setBoardKey(createBoardResponse.optString("boardKey"))
        // A null operationType means a full parse. Otherwise the name changes only for
        // BOARD_RENAME, so a description update keeps the board's current name while its
        // description is replaced.
        if (operationType == null || operationType == BoardOperation.OperationType.BOARD_RENAME.getName())
            createdBoard.setBoardName(createBoardResponse.optString("boardName"))
        createdBoard.setBoardType(
            JioBoard.BoardType.fromString(createBoardResponse.optString("boardType")))
        createdBoard.setBoardStatus(
            JioBoard.BoardStatus.fromString(createBoardResponse.optString("status")))
        createdBoard.setMembersCount(createBoardResponse.optInt("usersCount"))
        createdBoard.setFilesCount(createBoardResponse.optInt("filesCount"))
        createdBoard.setHrefCount(createBoardResponse.optInt("hrefCount"))
        createdBoard.setAudioCount(createBoardResponse.optInt("audioCount"))
        createdBoard.setVideoCount(createBoardResponse.optInt("videoCount"))
        createdBoard.setImageCount(createBoardResponse.optInt("imageCount"))
        createdBoard.setTotalFileSize(createBoardResponse.optLong("sizeInBytes"))
        createdBoard.setCoverPicUrl(createBoardResponse.optString("boardCoverPic"))
        createdBoard.setCoverPicObjectKey(createBoardResponse.optString("boardCoverPicObjectKey"))
        createdBoard.setCommentsCount(createBoardResponse.optInt("commentsCount"))
        // Same gating as the name. Only a full parse or BOARDS_DESCRIPTION_UPDATE replaces the
        // description.
        if (operationType == null || operationType == BoardOperation.OperationType.BOARDS_DESCRIPTION_UPDATE.getName())
            createdBoard.setBoardDescription(
                createBoardResponse.optString("boardDescription"))
        createdBoard.setCoverPicObjectKey(createBoardResponse.optString("boardCoverPicObjectKey"))
        val inviter = JioBoardInviter()
        inviter.inviterFirstName = createBoardResponse.optString("inviterFirstName")
        // isNull is true when the key is absent or holds JSON null, and either case gives a null
        // last name. The other inviter fields get an empty string when missing.
        inviter.inviterLastName = if (createBoardResponse.isNull("inviterLastName")) null else createBoardResponse.optString("inviterLastName")
        inviter.inviterProfilePic = createBoardResponse.optString("inviterProfilePic")
        createdBoard.setBoardStartDate(createBoardResponse.optLong("startDate"))
        createdBoard.setBoardEndDate(createBoardResponse.optLong("endDate"))
        createdBoard.setNewCountForFile(createBoardResponse.optInt("filesCount"))
        createdBoard.isShareAlbum = createBoardResponse.optBoolean("isShareAlbum")
        createdBoard.jioBoardInviter = inviter
        // Owner info is replaced only when the response has an "owner" object. Otherwise a reused
        // board keeps its previous owner.
        val owner = createBoardResponse.optJSONObject("owner")
        if (owner != null) {
            val ownerJioBoardInfo = JioBoardAndFileOwner()
            ownerJioBoardInfo.firstName = owner.optString("ownerFirstName")
            ownerJioBoardInfo.ownerLastName = owner.optString("ownerLastName")
            ownerJioBoardInfo.ownerProfilePic = owner.optString("ownerProfilePic")
            ownerJioBoardInfo.ownerUserId = owner.optString("ownerUserId")
            createdBoard.setBoardOwnerInfo(ownerJioBoardInfo)
        }
        // The sync time changes only when the key is present, so partial responses do not reset it
        // to 0.
        if (createBoardResponse.has("lastSyncDate")) {
            createdBoard.setBoardDetailLastSyncTime(createBoardResponse.optLong("lastSyncDate"))
        }

        val userBoardRelationObject =
            createBoardResponse.optJSONObject("userBoardRelation")

        // Without a userBoardRelation object the relation is left as it was. With one, memberType
        // is matched case-insensitively to OWNER or VIEWER, and any other value, including an
        // empty one, becomes CONTRIBUTOR.
        if ((userBoardRelationObject != null)) {

            val ownerRel = userBoardRelationObject.optString("memberType")
            if (ownerRel.equals(JioBoard.BoardOwnerRelation.OWNER.toString(), ignoreCase = true)) {
                createdBoard.setBoardOwnerRelation(JioBoard.BoardOwnerRelation.OWNER)
            } else if (userBoardRelationObject.optString("memberType")
                    .equals(JioBoard.BoardOwnerRelation.VIEWER.toString(), ignoreCase = true)
            ) {
                createdBoard.setBoardOwnerRelation(JioBoard.BoardOwnerRelation.VIEWER)
            } else {
                createdBoard.setBoardOwnerRelation(JioBoard.BoardOwnerRelation.CONTRIBUTOR)
            }
        }
        return createdBoard
    }

    /**
     * Expects the board nested under "board". When that key is missing, the JSONException is
     * logged and the board is returned without the response's values.
     */
    fun parseCreateSuggestedBoardResponse(
        createBoardResponse: JSONObject?,
        createdBoard: JioBoard?, operationType: String?
    ): JioBoard {
        var createdBoard = createdBoard
        if (createdBoard == null) {
            createdBoard = JioBoard()
        }
        if (createBoardResponse == null) {
            return createdBoard
        }
        try {
            val boardObj = createBoardResponse.getJSONObject("board")
            createdBoard = parseCreateBoardResponse(boardObj, createdBoard, operationType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return createdBoard
    }

    /**
     * Applies a batch result in two passes: "objects" holds the applied changes and "unprocessed"
     * holds the failed ones. Both passes remove the matching pending operation records by
     * correlation id. The return value is the length of the unprocessed array, because arrayLength
     * is reassigned. For example, 3 objects and 1 unprocessed entry return 1, and no unprocessed
     * entries return 0. A JSONException returns -1.
     */
    @Throws(JioTejException::class)
    fun parseMetadataResponse(context: Context?, response: JSONObject, cache: BoardCache, dbManager: BoardRepository2): Int {
        var userId: String? = null
        var androidId: String? = null
        var arrayLength = 0
        try {
            val jsonArray: JSONArray? = response.optJSONArray("objects")
            arrayLength = jsonArray?.length() ?: 0

            val user = JioUtils.fetchUserDetails(context)
            if (user != null) {
                userId = user.title
            }
            if (context != null) {
                val deviceInfo: DeviceInfo2? = DeviceDetailsLoader.getDeviceDetails(context)
                if (deviceInfo != null) {
                    androidId = deviceInfo.getAndroid_id(context)
                }
            }

            if (arrayLength > 0) {
                val procOps = HashMap<String, String>()
                for (k in 0 until arrayLength) {
                    val boardFileJson = jsonArray?.optJSONObject(k)
                    if (boardFileJson != null) {
                        // An entry without "object" throws. The whole call then returns -1, the
                        // operations collected so far in this pass are not removed, and the
                        // cleaner does not run.
                        val objectJson = boardFileJson.getJSONObject("object")
                        var key = objectJson.optString("objectKey")
                        val boardkey = objectJson.optString("boardKey")
                        // An empty objectKey marks the entry as a board. The board key then stands
                        // in as the key that maps to the correlation id.
                        if (TextUtils.isEmpty(key)){
                            val board = parseCreateBoardResponse(objectJson, cache.getBoard(boardkey), null)
                            cache.updateBoard(board)
                            dbManager.addBoard(board)
                            key = boardkey
                        } else {
                            val boardFile = parseBoardFileObject(objectJson, context, cache.getBoardFile(boardkey, key), androidId, userId)
                            // Status "T" or "D" removes the file from the cache, the repository
                            // and offline storage. Any other status updates it. Both branches use
                            // `!!` on the cached file list, so a board with no cached files throws
                            // NullPointerException, which is not caught here.
                            if(boardFile.fileStatus.equals("T", ignoreCase = true) ||
                                    boardFile.fileStatus.equals("D", ignoreCase = true)){
                                cache.getFiles(boardkey)!!.remove(boardFile)
                                val boardFileList = ArrayList<JioBoardFile>()
                                boardFileList.add(boardFile)
                                dbManager.deleteBoardFile(boardFileList, boardkey)
                                JioUtils.deleteOfflineFile(context, boardFile.objectKey)
                            }else {
                                val boardFiles: ObservableRxList<String, JioBoardFile>? = cache.getFiles(boardkey)
                                boardFiles!!.update(boardFile)
                                dbManager.addFileToBoard(boardFile)
                            }
                        }
                        // The map is keyed by object key, so two entries with the same key keep
                        // only the later correlation id.
                        val coRelationId = boardFileJson.optString("correlationId")
                        procOps[key] = coRelationId
                    }
                }
                //remove operations
                dbManager.removeFromOperation(procOps)
            }

            val array: JSONArray? = response.optJSONArray("unprocessed")
            arrayLength = array?.length() ?: 0

            if (arrayLength > 0) {
                val procOps = HashMap<String, String>()
                for (k in 0 until arrayLength) {
                    val boardFileJson = array?.optJSONObject(k)
                    if (boardFileJson != null) {
                        // The first entry carrying an errorCode stops processing by throwing.
                        // Later entries, the removal for this pass and the cleaner are all
                        // skipped. A missing errorMessage makes getString throw a JSONException
                        // instead, so the call returns -1.
                        if (boardFileJson.has("errorCode")) {
                            val exception = JioTejException()
                            exception.code = boardFileJson.getString("errorCode")
                            exception.displayError = boardFileJson.getString("errorMessage")
                            if (boardFileJson.has("object")) {
                                val objectJson = boardFileJson.getJSONObject("object")
                                val key = objectJson.optString("objectKey")
                                // For this one error code, the operation is removed from the
                                // repository before the exception is thrown. Every other error
                                // code leaves it pending.
                                if ("BRSOM0111" == boardFileJson.optString("errorCode")) {
                                    val coRelationId = boardFileJson.optString("correlationId")
                                    procOps[key] = coRelationId
                                    //remove operations
                                    dbManager.removeFromOperation(procOps)

                                }
                            }
                            throw exception
                        }
                        val operation = boardFileJson.optString("operation")
                        val objectJsonMain = boardFileJson.getJSONObject("object")
                        // Unprocessed entries nest the payload one level deeper (object.object)
                        // than the successful entries above, and carry the correlation id on the
                        // outer object.
                        val objectJson = objectJsonMain.getJSONObject("object")
                        var key = objectJson.optString("objectKey")
                        val boardKey = objectJson.optString("boardKey")

                        // The pending operation is looked up by file key, or by board key when the
                        // entry is a board.
                        val operationData: BoardOperation? = if (TextUtils.isEmpty(key)) {
                            dbManager.getBoardOperationData(boardKey)
                        } else {
                            dbManager.getBoardOperationData(key)
                        }

                        // Delete and rename restore the file's old metadata with mode 0. Every
                        // other operation restores the board's old metadata with mode 1. Either
                        // way, a missing operation record or metadata throws through `!!`.
                        if (operation.equals(BoardOperation.OperationType.OPERATION_DELETE.getName(), ignoreCase = true) ||
                                operation.equals(BoardOperation.OperationType.OPERATION_RENAME.getName(), ignoreCase = true)) {
                            dbManager.restoreOldMetadata(boardKey, key, operationData!!.oldMetadata!!, 0, cache)
                        } else {
                            dbManager.restoreOldMetadata(boardKey, key, operationData!!.boardOldMetadata!!, 1, cache)
                            // correlation id is recorded under the board key here
                            key = boardKey
                        }

                        val coRelationId = objectJsonMain.optString("correlationId")
                        procOps[key] = coRelationId
                    }
                }
                //remove operations
                dbManager.removeFromOperation(procOps)

            }
            //call to clean operations
            DbOperationCleaner.clean(dbManager)
        } catch (e: JSONException) {
            e.printStackTrace()
            return -1
        }
        return arrayLength
    }

    /**
     * Only checks for failures. The first unprocessed entry with an errorCode is thrown as
     * JioTejException. If that entry lacks errorMessage, getString throws a JSONException, which
     * is caught here, so the caller gets no exception at all.
     */
    @Throws(JioTejException::class)
    fun parseRemoveMemberResponse(context: Context?, response: JSONObject) {

        try {
            val array: JSONArray? = response.optJSONArray("unprocessed")
            val arrayLength: Int = array?.length() ?: 0
            if (arrayLength > 0) {
                for (k in 0 until arrayLength) {
                    val boardFileJson = array?.optJSONObject(k)
                    if (boardFileJson != null) {
                        if (boardFileJson.has("errorCode")) {
                            val ex = JioTejException()
                            ex.code = boardFileJson.getString("errorCode")
                            ex.displayError = boardFileJson.getString("errorMessage")
                            throw ex
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null when the response is null or has no "shareURL".
     */
    fun parseShareLinkResponse(responseObject: JSONObject?): String? {
        if (null != responseObject) {
            try {
                return responseObject.getString("shareURL")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Stores the server's suggestion counts in preferences, then parses each suggested board with
     * its files. A board is returned only when more than two of its files parsed. Each board is
     * also given a default member when the repository has none for it.
     */
    fun parseSuggestedBoardsData(context: Context?, response: JSONObject?,
                                 dbManager: BoardRepository2?): ArrayList<JioBoard> {
        var androidId: String? = null
        var userId: String? = null
        val suggestedBoardsList = ArrayList<JioBoard>()
        if (response != null) {
            try {
                val user = JioUtils.fetchUserDetails(context)
                if (user != null) {
                    userId = user.title
                }
                if (context != null) {
                    val deviceInfo: DeviceInfo2? = DeviceDetailsLoader.getDeviceDetails(context)
                    if (deviceInfo != null) {
                        androidId = deviceInfo.getAndroid_id(context)
                    }
                }
                // A missing "availableSuggestions" or "clientThreshold" writes 0, so values from
                // an earlier response do not carry over.
                if (response.has("availableSuggestions")) {
                    val suggestionsAvailableOnServer = response.getInt("availableSuggestions")
                    AMPreferences.applyInt(context, "SUG_BRDS_AVAILABLE_ON_SERVER", suggestionsAvailableOnServer)
                } else {
                    AMPreferences.applyInt(context, "SUG_BRDS_AVAILABLE_ON_SERVER", 0)
                }
                if (response.has("clientThreshold")) {
                    val suggestionsClientThreshold = response.getInt("clientThreshold")
                    AMPreferences.applyInt(context, "SUG_BRDS_CLIENT_THRESH", suggestionsClientThreshold)
                } else {
                    AMPreferences.applyInt(context, "SUG_BRDS_CLIENT_THRESH", 0)
                }
                // getJSONArray throws when "boards" is missing. The catch then returns an empty
                // list, but the preferences above are already written.
                val jsonArray = response.getJSONArray("boards")
                val jsonArraySize = jsonArray?.length() ?: 0

                for (i in 0 until jsonArraySize) {
                    val objects = jsonArray?.getJSONObject(i)
                    if (objects != null) {
                        val jioBoard = parseCreateBoardResponse(objects, null, null)
                        val boardKey = jioBoard.getBoardKey().toString()
                        // This check uses the server's filesCount, while the check below counts
                        // the files actually parsed. With filesCount 5 but two files in the array,
                        // the board is stored but its files are not, and it is not returned.
                        if (dbManager != null && jioBoard.getFilesCount() > 2) {
                            dbManager.addBoard(jioBoard)
                        }
                        val boardFileList = ArrayList<JioBoardFile>()
                        val filesObject = objects.optJSONArray("files")
                        val fileCount = filesObject?.length() ?: 0
                        for (filecount in 0 until fileCount) {
                            val fileObj = filesObject!!.getJSONObject(filecount)
                            // A top-level true flag is copied into each file's JSON before
                            // parsing.
                            if (response.has("suggestedBoardFiles")) {
                                if (response.getBoolean("suggestedBoardFiles")) {
                                    fileObj.put("suggestedBoardFiles", true)
                                }
                            }
                            //parse fileobject
                            val file = parseBoardFileObject(fileObj, context, null, androidId, userId, boardKey)
                            boardFileList.add(file)
                        }
                        /* Add it into the board db
                        * Note: Only if length of files are greater than 2
                        */
                        if (boardFileList.size > 2) {
                            dbManager?.addFilesToBoard(boardFileList, boardKey)
                            jioBoard.getFileList().addAll(boardFileList)
                            suggestedBoardsList.add(jioBoard)
                        }
                        var memberList: List<JioBoardMember>? = null
                        if (dbManager != null) {
                            memberList = dbManager.getMemberList(boardKey)
                        }
                        // Runs whether or not the board itself was kept. It seeds the current user
                        // as the only member under "membersTobeUpdated", and only when the
                        // repository has no members for that board.
                        if (memberList == null || memberList.size == 0) {
                            //put members data
                            val userDetails = JioUtils.fetchUserDetails(context)
                            if (userDetails != null) {
                                val ownerInfo = JioBoardAndFileOwner()
                                ownerInfo.ownerUserId = if (TextUtils.isEmpty(userDetails.title))
                                    ""
                                else
                                    userDetails.title
                                ownerInfo.firstName = userDetails.firstName
                                ownerInfo.ownerLastName = userDetails.lastName
                                ownerInfo.ownerProfilePic = userDetails.userId
                                val member = getMemberFromInfo(boardKey, ownerInfo)
                                val memberMap = HashMap<String, ArrayList<JioBoardMember>>()

                                val memberList1 = ArrayList<JioBoardMember>()
                                memberList1.add(member)
                                memberMap["membersTobeUpdated"] = memberList1

                                if (dbManager != null)
                                    dbManager.updateMemberList(memberMap)
                            }
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return suggestedBoardsList
    }

    /**
     * Produces one result per array entry, keeping its error code and message. A file carrying
     * only status and objectKey is attached only when the entry has "object". A non-object element
     * throws the declared JSONException to the caller.
     */
    @Throws(JSONException::class)
    fun parseUnprocessedBoardFiles(unprocessedJsonArray: JSONArray?): List<UnProcessedBoardFile> {
        val list: MutableList<UnProcessedBoardFile> = ArrayList()
        if (unprocessedJsonArray != null) {
            val size = unprocessedJsonArray.length()
            for (i in 0 until size) {
                val itemObject = unprocessedJsonArray.getJSONObject(i)
                val unProcessedBoardFile = UnProcessedBoardFile()
                unProcessedBoardFile.errorCode = itemObject.optString("errorCode")
                unProcessedBoardFile.errorMessage = itemObject.optString("errorMessage")
                val boardFile = JioBoardFile()
                if (itemObject.has("object")) {
                    val objectObject = itemObject.getJSONObject("object")
                    boardFile.fileStatus = objectObject.optString("status")
                    boardFile.objectKey = objectObject.optString("objectKey")
                    unProcessedBoardFile.jioBoardFile = boardFile
                }
                list.add(unProcessedBoardFile)
            }
        }
        return list
    }

    /**
     * Fills a board file from its JSON; without an owner in the JSON the current user becomes the owner.
     */
    fun parseBoardFileObject(response: JSONObject?, context: Context?, boardFileFromCache: JioBoardFile?, deviceKey: String?, userId: String?): JioBoardFile {

        var userId = userId
        if (userId == null) {
            val user = JioUtils.fetchUserDetails(context)
            if (user != null) {
                userId = user.title
            }
        }
        if (deviceKey == null) {
            if (context != null) {
                val deviceInfo: DeviceInfo2? = DeviceDetailsLoader.getDeviceDetails(context)
                if (deviceInfo != null) {
                    deviceInfo.getAndroid_id(context)
                }
            }
        }
        var boardFileFromCache = boardFileFromCache
        if (boardFileFromCache == null) {
            boardFileFromCache = JioBoardFile()
        }
        if (response != null) {
            // The board key is taken from JSON only when the file has none yet, which lets the
            // six-argument overload preset it.
            if (TextUtils.isEmpty(boardFileFromCache.boardKey)) {
                boardFileFromCache.boardKey = response.optString("boardKey")
            }
            boardFileFromCache.objectKey = response.optString("objectKey")
            // Prefers "fileCreatedDate" over "createdDate" when both are present.
            if (response.has("fileCreatedDate")) {
                boardFileFromCache.createdDate = response.optLong("fileCreatedDate")
            } else {
                boardFileFromCache.createdDate = response.optLong("createdDate")
            }
            boardFileFromCache.createdBy = response.optString("createdBy")
            boardFileFromCache.lastModifiedDate = response.optLong("lastModifiedDate")
            boardFileFromCache.lastUpdatedBy = response.optString("lastUpdatedBy")
            boardFileFromCache.lastUpdatedDate = response.optLong("lastUpdatedDate")
            boardFileFromCache.objectName = response.optString("objectName")
            boardFileFromCache.objectType = response.optString("objectType")
            boardFileFromCache.version = response.optInt("version")
            boardFileFromCache.likeCount = response.optInt("likeCount")
            boardFileFromCache.commentCount = response.optInt("commentsCount")
            boardFileFromCache.fileStatus = response.optString("status")
            boardFileFromCache.fileHash = response.optString("fileHash")
            boardFileFromCache.href = response.optString("href")
            boardFileFromCache.mimeType = response.optString("mimeType")
            boardFileFromCache.mimeSubType = response.optString("mimeSubType")
            boardFileFromCache.latitude = response.optString("latitude")
            boardFileFromCache.longitude = response.optString("longitude")
            boardFileFromCache.sourceFolder = response.optString("sourceFolder")
            // Prefers "sizeInBytes" over "fileSize". This lets the parser read both server
            // responses and the JSON built by convertBoardFileToJson.
            if (response.has("sizeInBytes")) {
                boardFileFromCache.fileSize = response.optLong("sizeInBytes")
            } else {
                boardFileFromCache.fileSize = response.optLong("fileSize")
            }
            boardFileFromCache.fileUrl = response.optString("url")
            boardFileFromCache.imageTranscodeUrl = response.optString("imageTranscodeUrl")
            boardFileFromCache.playBackUrl = response.optString("playbackUrl")
            // Duration and the extended attribute change only when their keys are present.
            // Otherwise a cached file keeps its earlier values.
            if (response.has("duration")) {
                boardFileFromCache.setmDuration(response.optString("duration"))
            }
            if (response.has("extendedAttribute")) {
                boardFileFromCache.setmOtherAttrubute(response.optJSONObject("extendedAttribute").toString())
            }
            try {
                if (response.has("suggestedBoardFiles")) {
                    response.getBoolean("suggestedBoardFiles")
                }
                if (response.has("doNotCache")) {
                    response.getBoolean("doNotCache")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Any case of "Y" gives 1. Anything else, including a missing key, gives 0.
            boardFileFromCache.fileIsPanaromic = if (response.optString("isPanaromic").equals("Y", ignoreCase = true)) 1 else 0
            boardFileFromCache.sourceFolder = response.optString("sourceFolder")
            val fileOwner = response.optJSONObject("owner")
            if (fileOwner != null) {
                val boardFileOwner = JioBoardAndFileOwner()
                boardFileOwner.firstName = fileOwner.optString("ownerFirstName")
                boardFileOwner.ownerLastName = fileOwner.optString("ownerLastName")
                boardFileOwner.ownerProfilePic = fileOwner.optString("ownerProfilePic")
                boardFileOwner.ownerUserId = fileOwner.optString("ownerUserId")
                // Compares case-insensitively with the resolved user id. A null user id never
                // matches a non-null owner id, so the flag becomes false.
                if (userId.equals(fileOwner.optString("ownerUserId"), ignoreCase = true)) {
                    boardFileFromCache.currUserIsOwner = true
                } else {
                    boardFileFromCache.currUserIsOwner = false
                }
                boardFileFromCache.fileOwnerInfo = boardFileOwner
            } else {
                // With no owner in the JSON, the current user is recorded as owner and the file is
                // marked as theirs. With no current user either, the owner id is empty and
                // currUserIsOwner keeps whatever value it had.
                val currUser = JioUtils.fetchUserDetails(context)
                if (currUser != null) {
                    val boardFileOwner = JioBoardAndFileOwner()
                    val userIdCurrent = if (!TextUtils.isEmpty(currUser.title)) currUser.title else ""
                    boardFileOwner.ownerUserId = userIdCurrent
                    boardFileOwner.firstName = currUser.firstName
                    boardFileOwner.ownerLastName = currUser.lastName
                    boardFileOwner.ownerProfilePic = currUser.userId
                    boardFileFromCache.currUserIsOwner = true
                    boardFileFromCache.fileOwnerInfo = boardFileOwner
                } else {
                    val boardFileOwner = JioBoardAndFileOwner()
                    boardFileOwner.ownerUserId = ""
                    boardFileFromCache.fileOwnerInfo = boardFileOwner
                }
            }
        }
        return boardFileFromCache
    }

    /**
     * Turns an accepted suggestion into a real board. The board is added and the suggested board
     * record deleted, then each returned file is stored. The return value is the number of
     * unprocessed entries, or 0 when the response is null or parsing fails before that point.
     */
    fun parseCreateSuggestedBoardResponse(context: Context?, response: JSONObject?, boardKey: String,
                                          dbManager: BoardRepository2): Int {
        var androidId: String? = null
        var userId: String? = null
        var unProcessedArrayCount = 0
        if (response != null) {
            val userDetails = JioUtils.fetchUserDetails(context)
            if (userDetails != null) {
                userId = userDetails.title
            }
            val resultKeyList = ArrayList<String>()
            resultKeyList.add(boardKey)
            if (context != null) {
                val deviceInfo: DeviceInfo2? = DeviceDetailsLoader.getDeviceDetails(context)
                if (deviceInfo != null) {
                    androidId = deviceInfo.getAndroid_id(context)
                }
            }
            try {
                val jioBoard = parseCreateSuggestedBoardResponse(response, null, null)
                if (jioBoard != null) {
                    /*Add board to db*/
                    dbManager.addBoard(jioBoard)
                    /*Delete board coming as a result, which is present in suggested boards table*/dbManager.deleteSuggestedBoard(boardKey)
                }
                val filesArray = response.optJSONArray("files")
                val fileCount = filesArray?.length() ?: 0
                // The suggested files for the board are deleted once for each stored file, so a
                // response with no files leaves them in place.
                for (filecount in 0 until fileCount) {
                    val fileObj = filesArray?.getJSONObject(filecount)
                    //parse fileobject
                    val boardFile = fileObj?.let { parseBoardFileObject(it, context, null, androidId, userId) }
                    if (boardFile != null) {
                        dbManager.addFileToBoard(boardFile)// adding files to board
                        dbManager.deleteSuggestedFilesByBoardKey(boardKey) //delete suggested files for this
                    }
                }
                val responseUnProcfilesArray = response.optJSONArray("unprocessed")
                if (responseUnProcfilesArray != null) {
                    // Only the count is used; the unprocessed entries themselves are not parsed.
                    unProcessedArrayCount = responseUnProcfilesArray.length()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return unProcessedArrayCount
    }

    /*To parse boardfile object receiving in the form of json array*/
    fun parseBoardFileObject(filesListJson: JSONArray?,
                             context: Context?,
                             boardFileCollection: ObservableRxList<String, JioBoardFile>?): Pair<HashMap<String, ArrayList<JioBoardFile>>, HashMap<String, ArrayList<JioBoardMember>>> {
        val user = JioUtils.fetchUserDetails(context)
        // Holds an empty string when there is no user, so the ownership check below compares
        // against "". Files whose owner id is also empty then count as the current user's.
        val userId = AtomicReference("")
        if (user != null) {
            userId.set(user.title)
        }
        var androidId: String? = null
        if (context != null) {
            val deviceInfo: DeviceInfo2? = DeviceDetailsLoader.getDeviceDetails(context)
            if (deviceInfo != null) {
                androidId = deviceInfo.getAndroid_id(context)
            }
        }

        val fileDeletedList = ArrayList<JioBoardFile>()
        val fileAddedList = ArrayList<JioBoardFile>()
        val boardFileListMain = java.util.HashMap<String, ArrayList<JioBoardFile>>()

        //members for inserting and deleting passing it as a list
        val listMembersInserts = ArrayList<JioBoardMember>()
        val listMembersDeletes = ArrayList<JioBoardMember>()
        val boardMembersList = java.util.HashMap<String, ArrayList<JioBoardMember>>()

        val arrBoardFileAdded = ArrayList<JioBoardFile>()
        val arrBoardFileRemoved = ArrayList<JioBoardFile>()
        val arrBoardFileArrived = ArrayList<JioBoardFile>()

        val listDeletedBoardFileKeysIntent = ArrayList<String?>()
        var currBoardFile: JioBoardFile? = null
        if (filesListJson != null) {
            try {
                val jsonArraySize = filesListJson.length()
                for (i in 0 until jsonArraySize) {
                    val boardFileJson = filesListJson.getJSONObject(i)

                    val boardFileCache = if (boardFileCollection != null)
                        boardFileCollection.getItemByKey(boardFileJson.optString("objectKey"))
                    else
                        null
                    val existInCache = boardFileCache != null
                    currBoardFile = parseBoardFileObject(boardFileJson, context, boardFileCache, androidId, userId.get())
                    //mark files owned by the current user
                    if (userId.get().equals(currBoardFile.fileOwnerInfo!!.ownerUserId, ignoreCase = true)) {
                        currBoardFile.currUserIsOwner = true
                    }
                    // Any status other than "D" or "T" counts as present. Present files go to
                    // added or updated depending on cache membership, and removed files are
                    // dropped from the collection only if it held them.
                    if (!currBoardFile.fileStatus.equals("D", ignoreCase = true)
                            && !currBoardFile.fileStatus.equals("T", ignoreCase = true)) {
                        if (!existInCache) {
                            arrBoardFileAdded.add(currBoardFile)
                        } else {
                            arrBoardFileArrived.add(currBoardFile)
                        }
                        listMembersInserts.add(getMemberFromInfo(currBoardFile.objectKey, currBoardFile.fileOwnerInfo))
                        fileAddedList.add(currBoardFile)
                    } else {
                        if (existInCache) {
                            arrBoardFileRemoved.add(currBoardFile)
                        }
                        listMembersDeletes.add(getMemberFromInfo(currBoardFile.objectKey, currBoardFile.fileOwnerInfo))
                        listDeletedBoardFileKeysIntent.add(currBoardFile.objectKey)
                        fileDeletedList.add(currBoardFile)
                        // Offline copies are deleted during the loop, before the collection and
                        // broadcast steps, so they are already gone if a later element fails.
                        JioUtils.deleteOfflineFile(context, currBoardFile.objectKey)
                    }
                }
                if (boardFileCollection != null) {
                    boardFileCollection.addAll(arrBoardFileAdded)
                    boardFileCollection.removeAll(arrBoardFileRemoved)
                    boardFileCollection.updateAll(arrBoardFileArrived)
                }
                // The board key in the broadcast comes from the last parsed file only. Listeners
                // get every deleted key under "board_files_recd_as_deleted_in_delta". The
                // `context!!` throws when deletions exist but no context was given.
                if (listDeletedBoardFileKeysIntent.size > 0) {
                    val deletedBoardFileintent = Intent("intent_board_files_recd_as_deleted_in_delta")
                    if (currBoardFile != null) {
                        deletedBoardFileintent.putExtra("board_key_passed_intent", currBoardFile.boardKey)
                        deletedBoardFileintent.putExtra("board_deleted_in_delta", false)
                    }
                    deletedBoardFileintent.putExtra("board_files_recd_as_deleted_in_delta", listDeletedBoardFileKeysIntent)
                    LocalBroadcastManager.getInstance(context!!).sendBroadcast(deletedBoardFileintent)
                }
            } catch (e: JSONException) {
                // A JSONException mid-array skips the collection updates and the broadcast. The
                // lists returned below still hold the files parsed before it.
                e.printStackTrace()
            }
        }
        /*Main Files List*/boardFileListMain["filesAddedList"] = fileAddedList
        boardFileListMain["filesDeletedList"] = fileDeletedList
        /*Members List*/boardMembersList["membersTobeAdded"] = listMembersInserts
        boardMembersList["membersTobeDeleted"] = listMembersDeletes
        return Pair(boardFileListMain, boardMembersList)
    }
}
