/*
 * Builds the StorIO delete query that removes BoardCategory rows whose categoryKey equals the
 * given category's key. This is the same column the categories put resolver uses to find a row to
 * update.
 */
package com.vallelia.jio.jioboardsdk.database.operations;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.vallelia.jio.jioboardsdk.system.JioBoardCategory;

import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class JioBoardCaetgoriesDeleteResolver extends DefaultDeleteResolver<JioBoardCategory> {
    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull JioBoardCategory jioBoardCategory) {

        DeleteQuery.CompleteBuilder deleteQueryBuilder = DeleteQuery.builder().table("BoardCategory");
        deleteQueryBuilder.where("categoryKey=?");
        // The single ? binds getCategoryKey; no other field of the category plays a part in the
        // match.
        deleteQueryBuilder.whereArgs(new String[]{jioBoardCategory.getCategoryKey()});
        return deleteQueryBuilder.build();
    }
}
