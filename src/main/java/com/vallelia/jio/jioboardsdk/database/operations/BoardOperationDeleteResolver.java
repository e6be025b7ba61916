/*
 * Builds the StorIO delete query for an OperationTable row, matching both the object key and the
 * operation UDID of the given BoardOperation, so a row is removed only when both columns agree
 * with it.
 */
package com.vallelia.jio.jioboardsdk.database.operations;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.vallelia.jio.jioboardsdk.boardOperations.BoardOperation;

import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;
import com.pushtorefresh.storio.sqlite.operations.delete.DeleteResult;
import com.pushtorefresh.storio.sqlite.StorIOSQLite;

public class BoardOperationDeleteResolver extends DefaultDeleteResolver<BoardOperation> {
    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull BoardOperation object) {
        DeleteQuery.CompleteBuilder deleteQueryBuilder = DeleteQuery.builder().table("OperationTable");
        // Both conditions must hold, so other rows with the same ObjectKey but a different
        // OperationUDID are left in place.
        deleteQueryBuilder.where("ObjectKey = ? and OperationUDID = ?");
        // Arguments bind in clause order: the first ? takes getObjectKey, the second
        // getOperationUdid.
        deleteQueryBuilder.whereArgs(new String[]{object.getObjectKey(), object.getOperationUdid()});
        return deleteQueryBuilder.build();
    }

    @NonNull
    @Override
    public DeleteResult performDelete(@NonNull StorIOSQLite storIOSQLite, @NonNull BoardOperation object) {
        // Delegates unchanged to DefaultDeleteResolver, which runs the query built by
        // mapToDeleteQuery.
        return super.performDelete(storIOSQLite, object);
    }
}
