/*
 * Maps a BoardOperation onto OperationTable columns for StorIO puts, storing board or plain
 * metadata according to IsBoard, the same rule the get resolver uses to read it back.
 * DefaultPutResolver uses the where clause of the update query to decide between updating a
 * matching row and inserting a new one.
 */
package com.vallelia.jio.jioboardsdk.database.operations;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.vallelia.jio.jioboardsdk.boardOperations.BoardOperation;

import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class BoardOperationPutResolver extends DefaultPutResolver<BoardOperation> {
    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull BoardOperation object) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("ObjectKey", object.getObjectKey());
        contentValues.put("ParentKey", object.getParentKey());
        contentValues.put("IsBoard", object.getIsBoard());
        // With IsBoard equal to 1, the board metadata fills the two metadata columns; any other
        // value stores the plain metadata there instead, so the flag must agree with whichever
        // metadata pair was set.
        if(object.getIsBoard() == 1){
            contentValues.put("NewObjectMetadata", object.getBoardNewMetadata());
            contentValues.put("OldObjectMetadata", object.getBoardOldMetadata());
        }else{
            contentValues.put("NewObjectMetadata", object.getNewMetadata());
            contentValues.put("OldObjectMetadata", object.getOldMetadata());
        }
        contentValues.put("OperationType", object.getOperationType());
        contentValues.put("OperationUDID", object.getOperationUdid());
        return contentValues;
    }

    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull BoardOperation object) {
        // The insert names only the table; the column values come from mapToContentValues.
        return InsertQuery.builder().table("OperationTable").build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull BoardOperation object) {
        UpdateQuery.CompleteBuilder updateQueryBuilder = UpdateQuery.builder().table("OperationTable");
        // Rows are matched by ObjectKey alone, while the delete resolver also requires
        // OperationUDID. A put for an object key that already has a row therefore updates that row
        // instead of adding a second one.
        updateQueryBuilder.where("ObjectKey=?");
        updateQueryBuilder.whereArgs(new String[]{object.getObjectKey()});
        return updateQueryBuilder.build();
    }
}
