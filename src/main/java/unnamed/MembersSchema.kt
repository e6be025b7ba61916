/*
 * Builds the SQL that creates the Members table, whose autoincrementing UserId primary key is also
 * a foreign key into BoardMemberMapping.memberID.
 */
package unnamed

/**
 * Members Table Schema
 */

object MembersSchema {
    /**
     * memberMobileNummber defaults to 0 when an insert omits it.
     */
    @JvmStatic
    fun createTableSql(): String = "CREATE TABLE  Members ('UserId' Integer NOT NULL PRIMARY KEY"+
           " AUTOINCREMENT,memberFirstName Text,memberLastName Text,memberProfileName Text,memberProfilePic Text"+
            ",memberMobileNummber integer default 0,memberCreatedDate DateTime,memberIdFromServer Text"+
            ",CONSTRAINT \"lnk_Members_BoardMemberMapping\" FOREIGN KEY ( \"UserId\" ) "+
            "REFERENCES \"BoardMemberMapping\"( \"memberID\" ))"

}
