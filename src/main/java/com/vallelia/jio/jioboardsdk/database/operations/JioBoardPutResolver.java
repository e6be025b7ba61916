/*
 * Maps a JioBoard to a row of the Boards table for StorIO puts, keyed by boardKey. StorIO checks
 * for a row matching mapToUpdateQuery's where clause, then runs that update or the plain insert
 * from mapToInsertQuery. The values from mapToContentValues are written in both cases. Because
 * boardKey is also among the written values, an inserted row can be found again by later puts.
 */
package com.vallelia.jio.jioboardsdk.database.operations;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.vallelia.jio.jioboardsdk.system.JioBoard;

import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class JioBoardPutResolver extends DefaultPutResolver<JioBoard> {
    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull JioBoard object) {
        return InsertQuery.builder()
                .table("Boards")
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull JioBoard object) {
        UpdateQuery.CompleteBuilder builder = UpdateQuery.builder().table("Boards");
        builder.where("boardKey=?");
        builder.whereArgs(new String[]{object.getBoardKey()});
        return builder.build();
    }

    /**
     * Several column names differ from the getters that feed them: boardStartTime and boardEndTime
     * take the start and end dates, filesSize takes getTotalFileSize and detailSyncTime takes
     * getBoardDetailLastSyncTime.
     */
    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull JioBoard jioBoard) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("boardName", jioBoard.getBoardName());
        contentValues.put("boardStartTime", jioBoard.getBoardStartDate());
        contentValues.put("boardEndTime", jioBoard.getBoardEndDate());

        contentValues.put("createdDate", jioBoard.getCreatedDate() );
        contentValues.put("createdBy", jioBoard.getCreatedBy());

        // memberID and ownerId further down are written only when owner info is present, so a
        // board without it keeps the stored owner on update.
        if(jioBoard.getBoardOwnerInfo()!= null){
            contentValues.put("memberID",jioBoard.getBoardOwnerInfo().getOwnerUserId());
        }

        contentValues.put("lastModifiedDate", jioBoard.getLastModifiedDate());
        contentValues.put("lastUpdatedDate", jioBoard.getLastUpdatedDate());
        contentValues.put("lastUpdatedBy", jioBoard.getLastUpdatedBy());
        contentValues.put("boardKey", jioBoard.getBoardKey());
        contentValues.put("boardName", jioBoard.getBoardName());
        // boardType, status and memberType are stored as the toString of their values and are
        // skipped when null, so an update leaves those columns as they were.
        if(jioBoard.getBoardType() != null){
            contentValues.put("boardType", jioBoard.getBoardType().toString());
        }

        if(jioBoard.getBoardStatus() != null){
            contentValues.put("status", jioBoard.getBoardStatus().toString());
        }
        // The counts for members, files, href, audio, video, images and comments are written on
        // every put, so each put replaces the stored counts with the object's values.
        contentValues.put("membersCount", jioBoard.getMembersCount());
        contentValues.put("filesCount", jioBoard.getFilesCount());
        contentValues.put("hrefCount", jioBoard.getHrefCount());
        contentValues.put("audioCount", jioBoard.getAudioCount());
        contentValues.put("videoCount", jioBoard.getVideoCount());
        contentValues.put("imageCount", jioBoard.getImageCount());
        contentValues.put("commentsCount", jioBoard.getCommentsCount());
        contentValues.put("filesSize", jioBoard.getTotalFileSize());
        contentValues.put("boardDescription", jioBoard.getBoardDescription());
        contentValues.put("detailSyncTime", jioBoard.getBoardDetailLastSyncTime());
        contentValues.put("boardDescription", jioBoard.getBoardDescription());
        contentValues.put("coverPicObjectKey", jioBoard.getCoverPicObjectKey());

        if(jioBoard.getBoardOwnerInfo() != null ){
            contentValues.put("ownerId", jioBoard.getBoardOwnerInfo().getOwnerUserId());
        }

        if(jioBoard.getBoardOwnerRelation()!= null){
            contentValues.put("memberType", jioBoard.getBoardOwnerRelation().toString());
        }
        // coverPicUrl is written even when null, which clears a stored URL on update, unlike the
        // owner columns and the toString-derived columns above.
        contentValues.put("coverPicUrl", jioBoard.getCoverPicUrl());



        return contentValues;
    }
}
