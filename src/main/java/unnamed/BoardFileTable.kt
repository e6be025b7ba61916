/*
 * Supplies the SQL that creates the BoardFile table, which a caller runs against the database
 * itself.
 */
package unnamed

object BoardFileTable {
    @JvmStatic
    fun createTableSql(): String {
        // fileId is the autoincrement primary key and boardKey is required. Foreign keys point
        // boardKey at Boards.boardKey and ownerID at Members.UserId. IF NOT EXISTS makes reruns do
        // nothing.
        var sql = "CREATE TABLE IF NOT EXISTS BoardFile(createdDate DateTime,createdBy Text,lastUpdatedDate DateTime,modifiedDate DateTime,lastUpdatedBy Text,boardKey Text NOT NULL,objectKey Text,objectName Text,objectType Text,mimeType Text,mimeSubType Text,parentObjectKey Text,version Text,likeCount Numeric,commentCount Numeric,href Text,status Text,fileHash Text,downloadUrl Text,ownerID text,imageTranscodeUrl Text,filePlayBackUrl Text,other_attrubute Text,timeStamp Text,lastStreamedDuration Text,duration Text,latitude Text,longitude Text,fileLocalSourceFolder Text,currUserIsOwner Integer,fileSize Integer,isPanaromicFile Integer,fileId Integer NOT NULL PRIMARY KEY AUTOINCREMENT, CONSTRAINT 'BoardFile_Boards_NO ACTION_NO ACTION_boardID_boardID_0' FOREIGN KEY ( 'boardKey' ) REFERENCES 'Boards'( 'boardKey' ), CONSTRAINT 'BoardFile_Members_NO ACTION_NO ACTION_ownerID_UserId_0' FOREIGN KEY ( 'ownerID' ) REFERENCES 'Members'( 'UserId' ) )"
        return sql
    }
}
