/*
 * Maps JioBoardMember objects to rows of the Members table. toContentValues fills the member
 * columns, the select query reads the whole table, and the delete query removes the row whose
 * server id matches the member's user id.
 */
package unnamed

import android.content.ContentValues
import com.vallelia.jio.jioboardsdk.system.JioBoardMember

class JioBoardMemberMapper : EntityMapper<JioBoardMember>() {
    override fun toContentValues(jioBoardMember: JioBoardMember): ContentValues {
        val contentValues = ContentValues()
        contentValues.put("memberFirstName", jioBoardMember.firstName)
        contentValues.put("memberLastName", jioBoardMember.lastName)
        contentValues.put("memberProfileName", jioBoardMember.profileName)
        contentValues.put("memberProfilePic", jioBoardMember.profilePic)
        contentValues.put("memberMobileNummber", jioBoardMember.mobileNumber)
        contentValues.put("memberCreatedDate", jioBoardMember.memberCreatedDate)
        // The same getUserId value keys createDeleteQuery, so the two must stay in step.
        contentValues.put("memberIdFromServer", jioBoardMember.getUserId())
        return contentValues
    }

    override fun createSelectQuery(jioBoardMember: JioBoardMember): SelectQuery {
        // The member argument is not used here, and no where clause is set.
        val selectQuery = SelectQuery.builder().table("Members").build()
        return selectQuery
    }

    override fun createDeleteQuery(jioBoardMember: JioBoardMember): DeleteQuery {
        val deleteQuery = DeleteQuery.builder().table("Members")
            .where("memberIdFromServer=?")
            .whereArgs(arrayOf<String?>(jioBoardMember.getUserId()))
            .build()
        return deleteQuery
    }
}
