/*
 * Maps a board comment to storage in the boardComments table. It builds one row of thirteen column
 * values, a select over the whole table, and a delete matched by board key and comment key.
 */
package unnamed

import android.content.ContentValues
import com.vallelia.jio.jioboardsdk.system.JioBoardComment

class BoardCommentTable: EntityMapper<JioBoardComment>() {

    override fun toContentValues(jioBoardComment: JioBoardComment): ContentValues {
        val values = ContentValues()

        values.put("boardKey", jioBoardComment.boardKey)
        values.put("commentKey", jioBoardComment.commentKey)
        values.put("commentText", jioBoardComment.commentText)
        values.put("createdBy", jioBoardComment.createdBy)
        values.put("createdDate", jioBoardComment.createdDate)
        values.put("firstName", jioBoardComment.firstName)
        values.put("lastName", jioBoardComment.lastName)
        values.put("profileIconPhotoPath", jioBoardComment.profileIconPhotoPath)
        values.put("profilePhotoPath", jioBoardComment.profilePhotoPath)
        values.put("canUpdate",jioBoardComment.canUpdate)
        values.put("canDelete",jioBoardComment.canDelete)
        values.put("status",jioBoardComment.status)
        values.put("lastUpdatedDate",jioBoardComment.lastUpdatedDate)

        return values
    }

    /**
     * The query has no where clause, so it selects every row of boardComments whatever comment is
     * passed.
     */
    override fun getTable(jioBoardComment: JioBoardComment): SelectQuery {
        val selectQuery = SelectQuery.builder()
            .table("boardComments")
            .build()

        return selectQuery
    }


    /**
     * Rows match on both boardKey and commentKey, so a commentKey shared by two boards deletes
     * only the row under this comment's board.
     */
    override fun getKeyQuery(jioBoardComment: JioBoardComment): DeleteQuery {
        return DeleteQuery.builder().table("boardComments")
            .where("boardKey=? and commentKey=?")
            .whereArgs(jioBoardComment.boardKey, jioBoardComment.commentKey)
            .build()
    }


}
