/*
 * Builds the SQL statement that creates the Boards table and returns it as one string for the
 * caller to run; nothing here executes it.
 */
package unnamed

object BoardsSql{
    fun createTableSql():String{

        // Every column name is double-quoted so mixed-case names stay as written. boardID is the
        // only NOT NULL column and an autoincrementing integer primary key, so an insert that
        // omits it gets a generated value. shared_album defaults to 0, and both fileCount and
        // filesCount are declared. There is no IF NOT EXISTS clause, so running this against an
        // existing Boards table fails.
        return "CREATE TABLE \"Boards\"(" +
                "\"createdDate\" DateTime," +
                "\"createdBy\" Text," +
                "\"memberID\" Text," +
                "\"lastModifiedDate\" DateTime," +
                "\"lastUpdatedDate\" DateTime," +
                "\"lastUpdatedBy\" Text," +
                "\"boardKey\" Text," +
                "\"boardName\" Text," +
                "\"boardType\" Text," +
                "\"status\" Text," +
                "\"membersCount\" Integer," +
                "\"filesCount\" Integer," +
                "\"hrefCount\" Integer," +
                "\"audioCount\" Integer," +
                "\"videoCount\" Integer," +
                "\"imageCount\" Integer," +
                "\"commentsCount\" Integer," +
                "\"filesSize\" Integer," +
                "\"boardDescription\" Text," +
                "\"ownerId\" Integer," +
                "\"memberType\" Text," +
                "\"coverPicObjectKey\" Text," +
                "\"detailSyncTime\" DateTime," +
                "\"boardStartTime\" DateTime," +
                "\"boardEndTime\" DateTime," +
                "\"fileCount\" Integer," +
                "\"boardID\" Integer NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "\"shared_album\" Integer default 0," +
                "\"coverPicUrl\" Text );"
    }
}
