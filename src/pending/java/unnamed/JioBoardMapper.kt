/*
 * Converts a JioBoard into ContentValues for the Boards table and builds its select and delete
 * queries. toContentValues copies each board field under a column name. boardType, boardStatus and
 * boardOwnerRelation are written as toString only when non-null, so those columns are absent
 * otherwise. It also gives a board that has no owner info an empty JioBoardAndFileOwner, so the
 * caller's object changes. createSelectQuery ignores the board and targets the whole table, while
 * createDeleteQuery matches rows by boardKey.
 */
package unnamed

import android.content.ContentValues
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardAndFileOwner

class JioBoardMapper : EntityMapper<JioBoard>() {
    override fun toContentValues(jioBoard: JioBoard): ContentValues {
        val values = ContentValues()
        values.put("boardName", jioBoard.boardName)
        values.put(
            "boardStartTime",
            jioBoard.boardStartDate
        )
        values.put(
            "boardEndTime",
            jioBoard.boardEndDate
        )
        values.put("createdDate", jioBoard.createdDate)
        values.put("createdBy", jioBoard.createdBy)
        // Checked before the default owner is installed below. A board arriving without owner info
        // therefore gets no memberID column, even though ownerId is written later.
        if (jioBoard.boardOwnerInfo != null)
            values.put(
                "memberID",
                jioBoard.boardOwnerInfo?.ownerUserId
            )
        values.put(
            "lastModifiedDate",
            jioBoard.lastModifiedDate
        )
        values.put(
            "lastUpdatedDate",
            jioBoard.lastUpdatedDate
        )
        values.put("lastUpdatedBy", jioBoard.lastUpdatedBy)
        values.put("boardKey", jioBoard.boardKey)
        values.put("boardName", jioBoard.boardName)
        if (jioBoard.boardType != null) values.put(
            "boardType",
            jioBoard.boardType.toString()
        )
        if (jioBoard.boardStatus != null) values.put(
            "status",
            jioBoard.boardStatus.toString()
        )
        values.put(
            "membersCount",
            jioBoard.membersCount
        )
        values.put(
            "filesCount",
            jioBoard.filesCount
        )
        values.put(
            "hrefCount",
            jioBoard.hrefCount
        )
        values.put(
            "audioCount",
            jioBoard.audioCount
        )
        values.put(
            "videoCount",
            jioBoard.videoCount
        )
        values.put(
            "imageCount",
            jioBoard.imageCount
        )
        values.put(
            "commentsCount",
            jioBoard.commentsCount
        )
        values.put(
            "filesSize",
            jioBoard.totalFileSize
        )
        values.put(
            "boardDescription",
            jioBoard.boardDescription
        )
        values.put(
            "detailSyncTime", jioBoard.boardDetailLastSyncTime
        )
        values.put(
            "boardDescription",
            jioBoard.boardDescription
        )
        values.put("coverPicObjectKey", jioBoard.coverPicObjectKey)
        // Mutates the caller's board; after this, the null check on the next line always passes.
        if (jioBoard.boardOwnerInfo == null) jioBoard.boardOwnerInfo = JioBoardAndFileOwner()
        if (jioBoard.boardOwnerInfo != null) values.put(
            "ownerId", jioBoard.boardOwnerInfo?.ownerUserId
        )
        if (jioBoard.boardOwnerRelation != null) values.put(
            "memberType",
            jioBoard.boardOwnerRelation.toString()
        )
        values.put("coverPicUrl", jioBoard.coverPicUrl)
        // The boolean is stored as 1 or 0, since SQLite has no boolean column type.
        values.put(
            "shared_album",
            (if (jioBoard.isShareAlbum) 1 else 0)
        )

        return values
    }

    /**
     * No selection is applied, so every board row matches whatever board is passed in.
     */
    override fun createSelectQuery(jioBoard: JioBoard): SelectQuery {
        return SelectQuery.builder()
            .table("Boards")
            .build()
    }

    /**
     * The ? placeholder is bound to boardKey, so only rows with that key are deleted.
     */
    override fun createDeleteQuery(jioBoard: JioBoard): DeleteQuery {
        return DeleteQuery.builder()
            .table("Boards")
            .selection("boardKey=?")
            .selectionArgs(arrayOf(jioBoard.boardKey))
            .build()
    }
}
