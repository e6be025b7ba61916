package unnamed

import android.content.ContentValues
import com.vallelia.jio.jioboardsdk.system.JioBoardFile

/**
 * Maps JioBoardFile entities to rows of the BoardFile table, using the column names in the
 * companion object.
 */
class BoardFileMapper : EntityMapper<JioBoardFile>() {
    // Maps a board file to its column values
    override fun getContentValues(entity: JioBoardFile): ContentValues {
        // A new ContentValues on each call, so callers can change the result without affecting
        // other calls.
        val contentValues = ContentValues()
        contentValues.put(CREATED_DATE, entity.createdDate)
        contentValues.put(CREATED_BY, entity.createdBy)
        contentValues.put(LAST_UPDATED_DATE, entity.lastUpdatedDate)
        contentValues.put(MODIFIED_DATE, entity.lastModifiedDate)
        contentValues.put(LAST_UPDATED_BY, entity.lastUpdatedBy)
        contentValues.put(BOARD_KEY, entity.boardKey)
        contentValues.put(OBJECT_KEY, entity.objectKey)
        contentValues.put(OBJECT_NAME, entity.objectName)
        contentValues.put(OBJECT_TYPE, entity.objectType)
        contentValues.put(MIME_TYPE, entity.mimeType)
        contentValues.put(SUB_MIME_TYPE, entity.mimeSubType)
        contentValues.put(VERSION, entity.version)
        contentValues.put(STATUS, entity.fileStatus)
        // The owner flag is stored as the integer 1 or 0, not as a Boolean.
        contentValues.put(IS_OWNER, if (entity.currUserIsOwner) 1 else 0)
        contentValues.put(FILE_URL, entity.fileUrl)
        // Without owner info the ownerID column is left out entirely: an update keeps its stored
        // value and an insert falls back to the column default.
        if (entity.fileOwnerInfo != null) {
            // If ownerUserId is null, the column is written as SQL NULL instead of being left out.
            contentValues.put(FILE_OWNER_INFO, entity.fileOwnerInfo?.ownerUserId)
        }
        contentValues.put(LATITUDE, entity.latitude)
        contentValues.put(LONGITUDE, entity.longitude)
        contentValues.put(FILE_SIZE, entity.fileSize)
        contentValues.put(PLAY_BACK_URL, entity.playBackUrl)
        contentValues.put(IMAGE_TRANSCODE_URL, entity.imageTranscodeUrl)
        contentValues.put(SOURCE_FOLDER, entity.sourceFolder)
        // The column name is spelled other_attrubute and must match the table schema as it stands.
        contentValues.put(OTHER_ATTRIBUTE, entity.getmOtherAttrubute())
        contentValues.put(TIME_STAMP, entity.getmTimeStamp())
        contentValues.put(STREAM_DURATION, entity.getmLastStreamDuration())
        contentValues.put(DURATION, entity.getmDuration())
        return contentValues
    }

    /**
     * Returns the SelectQuery on the Board file table
     *
     * @param entity
     * @return Board SelectQuery
     */
    public override fun getSelectQuery(entity: JioBoardFile): SelectQuery {
        // The entity is not used, so this query selects every row of the table, not only this
        // file.
        return SelectQuery.builder().table(TABLE_NAME).build()
    }

    /**
     * Returns DeleteQuery for performing delete query operations on Board
     *
     * @param entity
     * @return Board  DeleteQuery
     */
    public override fun getDeleteQuery(entity: JioBoardFile): DeleteQuery {
        // A row is identified by objectKey and boardKey together, so the same object on another
        // board is a separate row and is not deleted.
        return DeleteQuery.builder().table(TABLE_NAME)
            .where("objectKey =? AND boardKey =? ")
            .whereArgs(arrayOf<String?>(entity.objectKey, entity.boardKey)).build()
    }

    /**
     * Names here must match the table schema exactly. Several constant names differ from their
     * columns, for example FILE_URL is downloadUrl and FILE_OWNER_INFO is ownerID.
     */
    companion object {
        /**
         * The name of the Board table.
         */
        private val TABLE_NAME: String = "BoardFile"

        /**
         * The created date for Board.
         *
         */
        private val CREATED_DATE: String = "createdDate"

        /**
         * The creator id for Board.
         *
         */
        private val CREATED_BY: String = "createdBy"

        /**
         * The last updated date for Board.
         *
         */
        private val LAST_UPDATED_DATE: String = "lastUpdatedDate"

        /**
         * The modified date for Board.
         *
         */
        private val MODIFIED_DATE: String = "modifiedDate"

        /**
         * The id of the User who last updated the Board entry
         *
         */
        private val LAST_UPDATED_BY: String = "lastUpdatedBy"

        /**
         * The unique Board key.
         *
         */
        private val BOARD_KEY: String = "boardKey"

        /**
         * The unique BoardObject key.
         *
         */
        private val OBJECT_KEY: String = "objectKey"

        /**
         * The name of Board object.
         *
         */
        private val OBJECT_NAME: String = "objectName"

        /**
         * The type of Board object
         *
         */
        private val OBJECT_TYPE: String = "objectType"

        /**
         * The MIME Type of Board object
         *
         */
        private val MIME_TYPE: String = "mimeType"

        /**
         * The MIME SUBTYPE of Board object
         *
         */
        private val SUB_MIME_TYPE: String = "mimeSubType"

        /**
         * The version of Board.
         *
         */
        private val VERSION: String = "version"

        /**
         * The status of Board
         *
         */
        private val STATUS: String = "status"

        /**
         * The Board isOwner status
         *
         */
        private val IS_OWNER: String = "currUserIsOwner"

        /**
         * The BoardObject file url
         *
         */
        private val FILE_URL: String = "downloadUrl"

        /**
         * The BoardObject file size
         *
         */
        private val FILE_SIZE: String = "fileSize"

        /**
         * The BoardObject owner id
         *
         */
        private val FILE_OWNER_INFO: String = "ownerID"

        /**
         * The BoardObject file latitude
         *
         */
        private val LATITUDE: String = "latitude"

        /**
         * The BoardObject file longitude
         *
         */
        private val LONGITUDE: String = "longitude"

        /**
         * The BoardObject file playback url
         *
         */
        private val PLAY_BACK_URL: String = "filePlayBackUrl"

        /**
         * The BoardObject image transcode url
         *
         */
        private val IMAGE_TRANSCODE_URL: String = "imageTranscodeUrl"

        /**
         * The BoardObject source folder
         *
         */
        private val SOURCE_FOLDER: String = "fileLocalSourceFolder"

        /**
         * for other attributes
         *
         */
        private val OTHER_ATTRIBUTE: String = "other_attrubute"

        /**
         * The BoardObject timestamp
         *
         */
        private val TIME_STAMP: String = "timeStamp"

        /**
         * The Last streamed duration
         *
         */
        private val STREAM_DURATION: String = "lastStreamedDuration"

        /**
         * The Board file duration
         *
         */
        private val DURATION: String = "duration"
    }
}
