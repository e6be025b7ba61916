/*
 * Produces the StorIO delete query for the Boards table, removing rows whose boardKey equals the
 * given board's key; no other field of the JioBoard is consulted.
 */
package com.vallelia.jio.jioboardsdk.database.operations;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.vallelia.jio.jioboardsdk.system.JioBoard;

import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class JioBoardDeleteResolver extends DefaultDeleteResolver<JioBoard> {

    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull JioBoard jioBoard) {
        DeleteQuery.CompleteBuilder deleteQueryBuilder = DeleteQuery.builder().table("Boards");
        deleteQueryBuilder.where("boardKey=?");
        // A key that matches no row leaves the table unchanged and deletes zero rows.
        deleteQueryBuilder.whereArgs(new String[]{jioBoard.getBoardKey()});
        return deleteQueryBuilder.build();
    }
}
