/*
 * Supplies the SQLite statement that creates the boardComments table. The table has an
 * auto-incrementing integer key plus columns for the comment text and keys, its creator's names
 * and photo paths, permission flags, status and dates.
 */
package unnamed

object BoardCommentsTable {

    /** Sql statement for creating comment table.  */
    @JvmStatic
    val createTableSql: String
        get() {

            // The getter rebuilds the string on every read, and @JvmStatic lets Java call it as a
            // static method. AUTOINCREMENT stops SQLite from reusing a commentId. The
            // DateTime-style columns get numeric affinity and the Text columns get text affinity.
            return ("CREATE TABLE " + " " + "boardComments" + " ("
                    + "'commentId'"
                    + " Integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
                    + "boardKey"
                    + " Text,"
                    + "commentKey"
                    + " Text,"
                    + "commentText"
                    + " Text,"
                    + "createdBy"
                    + " Text,"
                    + "createdDate"
                    + " DAteTime,"
                    + "firstName"
                    + " Text,"
                    + "lastName"
                    + " Text,"
                    + "profileIconPhotoPath"
                    + " Text,"
                    + "profilePhotoPath"
                    + " Text,"
                    + "canUpdate"
                    + " text,"
                    + "canDelete"
                    + " text,"
                    + "status"
                    + " text,"
                    + "lastUpdatedDate"
                    + " DateTime" + ")")
        }

}
