/*
 * Maps the cursor's current row to a board operation, reading each column by name. The IsBoard
 * flag decides whether the metadata columns go into the board fields or the item fields. The
 * cursor must already sit on a row; this method does not move it.
 */
package unnamed

import android.database.Cursor

import com.vallelia.jio.jioboardsdk.boardOperations.BoardOperation

class BoardOperationCursorMapper : CursorMapper<BoardOperation>() {
    override fun fromCursor(cursor: Cursor): BoardOperation {
        var mBoardOperation: BoardOperation
        mBoardOperation = BoardOperation()
        // getColumnIndexOrThrow throws when a column name is absent, so every column read here
        // must be present in the query.
        mBoardOperation.objectKey = (cursor.getString(cursor.getColumnIndexOrThrow("ObjectKey")))
        mBoardOperation.parentKey = (cursor.getString(cursor.getColumnIndexOrThrow("ParentKey")))
        mBoardOperation.isBoard = (cursor.getInt(cursor.getColumnIndexOrThrow("IsBoard")))
        // Boards and other items keep their metadata in separate fields
        if (mBoardOperation.isBoard ==1) {
            // Only an IsBoard value of exactly 1 takes this branch; any other value, for example 0
            // or 2, fills the item fields instead.
            mBoardOperation.boardNewMetadata = (cursor.getString(cursor.getColumnIndexOrThrow("NewObjectMetadata")))
            mBoardOperation.boardOldMetadata = (cursor.getString(cursor.getColumnIndexOrThrow("OldObjectMetadata")))

        } else {
            mBoardOperation.newMetadata = (cursor.getString(cursor.getColumnIndexOrThrow("NewObjectMetadata")))
            mBoardOperation.oldMetadata = (cursor.getString(cursor.getColumnIndexOrThrow("OldObjectMetadata")))
        }
        mBoardOperation.operationType = cursor.getString(cursor.getColumnIndexOrThrow("OperationType"))
        mBoardOperation.operationUdid =(cursor.getString(cursor.getColumnIndexOrThrow("OperationUDID")))
        return mBoardOperation
    }
}
