/*
 * Maps a JioObjectMemberMap onto the "ObjectMemberMapping" table: its object key, user id, member
 * status and member type become column values, and the same object key and user id pair selects
 * the row to delete.
 */
package unnamed

import android.content.ContentValues
import com.vallelia.jio.jioboardsdk.system.JioObjectMemberMap

class ObjectMemberMapMapper : EntityMapper<JioObjectMemberMap>() {

    override fun toContentValues(entity:JioObjectMemberMap): ContentValues {
        val values = ContentValues()
        values.put("objectKey",entity.getObjectKey())
        // The user id is stored in the memberKey column, which the delete query matches on.
        values.put("memberKey",entity.getUserId())
        values.put("memberStatus",entity.getmMemberStatus())
        values.put("memberType",entity.getmMemberType())
        return values
    }

    override fun getTableSchema(entity:JioObjectMemberMap): SelectQuery {
        return SelectQuery.builder().table("ObjectMemberMapping").build()
    }

    override fun getQuery(entity:JioObjectMemberMap): DeleteQuery {

        return DeleteQuery.builder()
            .table("ObjectMemberMapping")
            .selection("objectKey=? and memberKey=? ")
            .selectionArgs(arrayOf<String>(entity.getObjectKey(),entity.getUserId()))
            .build()
    }
}
