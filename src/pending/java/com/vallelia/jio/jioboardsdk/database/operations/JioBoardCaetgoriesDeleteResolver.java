package com.vallelia.jio.jioboardsdk.database.operations;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.vallelia.jio.jioboardsdk.system.JioBoardCategory;

import unnamed.DeleteQuery;

public class JioBoardCaetgoriesDeleteResolver extends DefaultDeleteResolver<JioBoardCategory> {
    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull JioBoardCategory jioBoardCategory) {

        // Removes the BoardCategory row whose categoryKey matches. The put resolver uses the same
        // key to pick the row to update.
        DeleteQuery.c deleteQueryBuilder =  DeleteQuery.b().a("BoardCategory");
        deleteQueryBuilder.b("categoryKey=?");
        deleteQueryBuilder.c(new String[]{jioBoardCategory.getCategoryKey()});
        return deleteQueryBuilder.a();
    }
}
