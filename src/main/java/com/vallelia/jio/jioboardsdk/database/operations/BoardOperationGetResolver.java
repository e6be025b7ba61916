/*
 * Turns one OperationTable cursor row into a new BoardOperation, reading the same columns that
 * BoardOperationPutResolver writes and using the IsBoard flag to decide where the two metadata
 * columns go.
 */
package com.vallelia.jio.jioboardsdk.database.operations;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;
import com.vallelia.jio.jioboardsdk.boardOperations.BoardOperation;

public class  BoardOperationGetResolver extends DefaultGetResolver<BoardOperation> {
    @NonNull
    @Override
    public BoardOperation mapFromCursor(@NonNull Cursor cursor) {
        BoardOperation boardOperation = new BoardOperation();
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing from the
        // cursor, so the query must project every column read here.
        boardOperation.setObjectKey(cursor.getString(cursor.getColumnIndexOrThrow("ObjectKey")));
        boardOperation.setParentKey(cursor.getString(cursor.getColumnIndexOrThrow("ParentKey")));
        // IsBoard has to be set before the branch below, because the branch reads it back through
        // getIsBoard.
        boardOperation.setIsBoard(cursor.getInt(cursor.getColumnIndexOrThrow("IsBoard")));
        // When IsBoard is 1, the NewObjectMetadata and OldObjectMetadata text goes to the board
        // metadata setters. Any other value, for example 0, sends the same two columns to the
        // plain metadata setters, so the pair left unused stays unset.
        if(boardOperation.getIsBoard() == 1){
            boardOperation.setBoardNewMetadata(cursor.getString(cursor.getColumnIndexOrThrow("NewObjectMetadata")));
            boardOperation.setBoardOldMetadata(cursor.getString(cursor.getColumnIndexOrThrow("OldObjectMetadata")));
        }else{
            boardOperation.setNewMetadata(cursor.getString(cursor.getColumnIndexOrThrow("NewObjectMetadata")));
            boardOperation.setOldMetadata(cursor.getString(cursor.getColumnIndexOrThrow("OldObjectMetadata")));
        }
        boardOperation.setOperationType(cursor.getString(cursor.getColumnIndexOrThrow("OperationType")));
        boardOperation.setOperationUdid(cursor.getString(cursor.getColumnIndexOrThrow("OperationUDID")));
        return boardOperation;
    }
}
