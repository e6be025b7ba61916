/*
 * Maps a JioBoardCategory to BoardCategory columns for StorIO puts and keys updates on
 * categoryKey. Putting a category whose key is already stored therefore rewrites that row, and a
 * category with a new key is inserted.
 */
package com.vallelia.jio.jioboardsdk.database.operations;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.vallelia.jio.jioboardsdk.system.JioBoardCategory;

import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class JioBoardCategoriesPutResolver extends DefaultPutResolver<JioBoardCategory> {
    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull JioBoardCategory jioBoardCategory) {
        ContentValues contentValues = new ContentValues();
        // Only these five fields are written, so any other state on the category is not persisted
        // by a put.
        contentValues.put("categoryKey", jioBoardCategory.getCategoryKey());
        contentValues.put("categoryName", jioBoardCategory.getCategoryName());
        contentValues.put("categoryDescription", jioBoardCategory.getCategoryDescription());
        contentValues.put("categoryId", jioBoardCategory.getCategoryId());
        contentValues.put("categoryStatus", jioBoardCategory.getCategoryStatus());
        return contentValues;
    }

    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull JioBoardCategory jioBoardCategory) {
        // The insert needs only the table name, because the values come from mapToContentValues.
        return InsertQuery.builder().table("BoardCategory").build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull JioBoardCategory jioBoardCategory) {
        UpdateQuery.CompleteBuilder updateQueryBuilder = UpdateQuery.builder().table("BoardCategory");
        // categoryKey is also the delete key, so one key identifies one stored category for both
        // put and delete.
        updateQueryBuilder.where("categoryKey=?");
        updateQueryBuilder.whereArgs(new String[]{jioBoardCategory.getCategoryKey()});
        return updateQueryBuilder.build();
    }
}
